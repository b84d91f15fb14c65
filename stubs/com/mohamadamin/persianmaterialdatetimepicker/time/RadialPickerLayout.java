/*
 * Stand-in for PersianMaterialDateTimePicker's RadialPickerLayout, which no reachable registry
 * serves: the platform's TimePicker, the time view handed to OnTimeSetListener.
 */
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
