/*
 * Robolectric tests of MainActivity, the control screen whose buttons send SMS commands to the
 * stored device number. lastSms returns the latest message as "number: body", where the body is
 * the device password followed by a command code. The status check is the one command sent without
 * the password. The tests cover the relay buttons and their pressed images, the charge and status
 * queries, the call button, and confirming the back key. They also cover the toasts that stop a
 * send when the SIM number or password is empty, and preview mode, where nothing is sent until a
 * dialog showing the message is confirmed.
 */
package com.example.ali.smartsimote;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.ali.smartsimote.TestSupport.clearSms;
import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.lastSms;
import static com.example.ali.smartsimote.TestSupport.prefs;
import static com.example.ali.smartsimote.TestSupport.press;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static com.example.ali.smartsimote.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void device() {
        setUpDevice();
    }

    /**
     * Returns the resource id the view's background drawable was built from, so pressed and
     * released images can be compared as R.drawable ids.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void relayButtonsSendOnAndOffWithTheirPressedImages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View on1 = activity.findViewById(R.id.relehON_1_BTN);
        // Pressing down only swaps the image to green_button3; no SMS is sent until the finger
        // lifts.
        press(on1, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.green_button3, background(on1));
        assertNull(lastSms());
        // Lifting restores green_button2 and sends R1ON, so the send happens on ACTION_UP.
        press(on1, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.green_button2, background(on1));
        assertEquals("09120000000: 1234R1ON", lastSms());
        View off1 = activity.findViewById(R.id.relehOff_1_BTN);
        press(off1, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.red_button3, background(off1));
        press(off1, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.red_button2, background(off1));
        assertEquals("09120000000: 1234R1OFF", lastSms());
        // touch drives a whole press on relay 2, whose buttons send R2ON and R2OFF the same way.
        touch(activity.findViewById(R.id.relehON_2_BTN));
        assertEquals("09120000000: 1234R2ON", lastSms());
        touch(activity.findViewById(R.id.relehOff_2_BTN));
        assertEquals("09120000000: 1234R2OFF", lastSms());
        // Each send shows a toast, and the latest one must be the toast shown after sending.
        assertEquals("پیام ارسال شد!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeQueryCarriesThePasswordAndStatusDoesNot() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.sharzhStatus).performClick();
        assertEquals("09120000000: 1234CC", lastSms());
        activity.findViewById(R.id.vaziatDastgah_BTN).performClick();
        assertEquals("09120000000: CHECK", lastSms());
    }

    @Test
    public void callButtonCallsTheBox() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        touch(activity.findViewById(R.id.call_BTN));
        Intent call = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL dials directly rather than opening the dialer, with the stored number as a
        // tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09120000000", call.getDataString());
    }

    @Test
    public void backAsksThenClosesTheApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only opens a dialog; the activity finishes after confirm().
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingSimNumberThenAMissingPasswordStopTheSend() {
        // An empty phone1 is stored before the activity is built, so the screen starts without a
        // SIM number.
        prefs().edit().putString("phone1", "").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        touch(activity.findViewById(R.id.relehON_1_BTN));
        assertEquals("لطفاً شماره سیم کارت را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        // The status button is stopped as well, so with no SIM number neither button sends
        // anything.
        activity.findViewById(R.id.vaziatDastgah_BTN).performClick();
        assertNull(lastSms());

        // The number is restored and the password emptied, then a fresh activity is built to read
        // the new values.
        prefs().edit().putString("phone1", "09120000000").putString("Password1", "").commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.sharzhStatus).performClick();
        assertEquals("لطفاً کلمه عبور دستگاه را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(lastSms());
    }

    @Test
    public void withPreviewNothingIsSentBeforeTheDialogIsConfirmed() {
        // The preview flag has to be stored before the activity is built.
        prefs().edit().putBoolean("Pishnamaiesh_1_SMS", true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        touch(activity.findViewById(R.id.relehON_1_BTN));
        assertNull(lastSms());
        // The preview text is "Send Message : " plus the body, then a newline and "To : " plus the
        // number.
        assertEquals("Send Message : 1234R1ON\nTo : 09120000000",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("09120000000: 1234R1ON", lastSms());
        clearSms();
        activity.findViewById(R.id.vaziatDastgah_BTN).performClick();
        assertNull(lastSms());
        confirm();
        assertEquals("09120000000: CHECK", lastSms());
    }
}
