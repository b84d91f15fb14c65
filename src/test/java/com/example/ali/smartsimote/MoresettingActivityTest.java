/*
 * Robolectric tests of MoresettingActivity: relay names and on-times, the device clock, and the
 * app switches. Relay commands put the relay number and N or T before the typed value. The name
 * and time buttons also store the value, and the delete buttons send an empty name and store "".
 * The clock test reaches the time and date pickers, hosted in a DialogFragment tagged "tpd", by
 * walking the dialog's view tree. It expects TS followed by a four-digit year and two-digit month,
 * day, hour and minute. The last test flips the app-password and preview toggles and checks both
 * are stored and that preview then holds a command.
 */
package com.example.ali.smartsimote;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.idle;
import static com.example.ali.smartsimote.TestSupport.lastSms;
import static com.example.ali.smartsimote.TestSupport.prefs;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoresettingActivityTest {

    private MoresettingActivity activity;

    @Before
    public void open() {
        setUpDevice();
        activity = Robolectric.setupActivity(MoresettingActivity.class);
    }

    /**
     * Returns the latest SMS, which may come from an earlier click, so the null checks hold only
     * because nothing was sent earlier in the same test.
     */
    private String click(int id) {
        activity.findViewById(id).performClick();
        return lastSms();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void relayNamesAndTimesAreSentAndSaved() {
        type(R.id.namerele1_ETX, "پمپ");
        assertEquals("09120000000: 1234R1Nپمپ", click(R.id.nameRele_1_BTN));
        assertEquals("پمپ", prefs().getString("namerele1", null));
        type(R.id.namerele2_ETX, "درب");
        assertEquals("09120000000: 1234R2Nدرب", click(R.id.nameRele_2_BTN));
        assertEquals("09120000000: 1234R1N", click(R.id.deletename_1_BTN));
        assertEquals("", prefs().getString("namerele1", null));
        assertEquals("09120000000: 1234R2N", click(R.id.deletename_2_BTN));
        assertEquals("", prefs().getString("namerele2", null));
        type(R.id.zamanRele_1_EXT, "5");
        assertEquals("09120000000: 1234R1T5", click(R.id.ZamanRele_1_BTN));
        type(R.id.zamanRele_2_EXT, "30");
        assertEquals("09120000000: 1234R2T30", click(R.id.ZamanRele_2_BTN));
        assertEquals("5", prefs().getString("zamanRele_1", null));
        assertEquals("30", prefs().getString("zamanRele_2", null));
    }

    /**
     * Depth-first and in child order, it collects views of the given type without descending into
     * a match, so nested children of a matching view are never added.
     */
    private static List<View> find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The pickers of the dialog that the button opens. */
    private List<View> openPicker(int button, Class<?> pickerType) {
        activity.findViewById(button).performClick();
        // Runs pending main-looper work so the dialog fragment is committed and its dialog exists
        // before it is looked up.
        idle();
        return find(dialog().getWindow().getDecorView(), pickerType, new ArrayList<View>());
    }

    private AlertDialog dialog() {
        // Looks up the fragment by its "tpd" tag and casts its dialog to AlertDialog, so it fails
        // if that fragment is not showing.
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("tpd")).getDialog();
    }

    private void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the chosen value reach the button text before it is asserted.
        idle();
    }

    @Test
    public void deviceClockTakesThePersianDateAndTime() {
        Button time = (Button) activity.findViewById(R.id.time_BTN);
        Button date = (Button) activity.findViewById(R.id.date_BTN);
        assertNull(click(R.id.ersalTime_BTN));
        assertEquals("لطفاً زمان را تنظیم کنید!", ShadowToast.getTextOfLatestToast());

        TimePicker clock = (TimePicker) openPicker(R.id.time_BTN, TimePicker.class).get(0);
        clock.setHour(9);
        clock.setMinute(5);
        ok();
        assertEquals("09:05", time.getText().toString());
        assertNull(click(R.id.ersalTime_BTN));
        assertEquals("لطفاً تاریخ را تنظیم کنید!", ShadowToast.getTextOfLatestToast());

        // In tree order the three pickers are day, month, year, so index 2 takes the year 1405,
        // index 1 the month and index 0 the day.
        List<View> dayMonthYear = openPicker(R.id.date_BTN, NumberPicker.class);
        ((NumberPicker) dayMonthYear.get(2)).setValue(1405);
        ((NumberPicker) dayMonthYear.get(1)).setValue(3);
        ((NumberPicker) dayMonthYear.get(0)).setValue(7);
        ok();
        assertEquals("1405/03/07", date.getText().toString());
        // TS + 1405 + 03 + 07 + 09 + 05 gives 140503070905.
        assertEquals("09120000000: 1234TS140503070905", click(R.id.ersalTime_BTN));

        // CD, CL and SV take no argument, only the password before them.
        assertEquals("09120000000: 1234CD", click(R.id.miladiTarikh_BTN));
        assertEquals("09120000000: 1234CL", click(R.id.language_BTN));
        assertEquals("09120000000: 1234SV", click(R.id.version_BTN));
    }

    @Test
    public void previewAndAppPasswordSwitchesAreSaved() {
        // The first click stores false and the second true, so each click flips the stored
        // faalPass1.
        activity.findViewById(R.id.faalPass_TGB).performClick();
        assertFalse(prefs().getBoolean("faalPass1", true));
        activity.findViewById(R.id.faalPass_TGB).performClick();
        assertTrue(prefs().getBoolean("faalPass1", false));

        activity.findViewById(R.id.pishnamayesh_TGB).performClick();
        assertTrue(prefs().getBoolean("Pishnamaiesh_1_SMS", false));
        assertEquals("پیش نمایش پیامک فعال شد!", ShadowToast.getTextOfLatestToast());
        // Once preview is on, the version command sends nothing until the dialog is confirmed.
        assertNull(click(R.id.version_BTN));
        confirm();
        assertEquals("09120000000: 1234SV", lastSms());
    }
}
