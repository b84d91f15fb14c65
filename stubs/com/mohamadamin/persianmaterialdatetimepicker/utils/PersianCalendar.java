/*
 * Stand-in for PersianMaterialDateTimePicker's PersianCalendar, which no reachable registry
 * serves. The Persian date is handed on to the platform's ICU Persian calendar.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    public int getPersianYear() {
        return persian().get(Calendar.YEAR);
    }

    /** Zero-based, like java.util.Calendar's months. */
    public int getPersianMonth() {
        return persian().get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return persian().get(Calendar.DAY_OF_MONTH);
    }

    private Calendar persian() {
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(getTimeInMillis());
        return calendar;
    }
}
