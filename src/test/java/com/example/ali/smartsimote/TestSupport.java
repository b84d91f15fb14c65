package com.example.ali.smartsimote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's "MyPrefs", its permissions, touches, SMS sent and dialogs. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Same file name as the app uses. Robolectric gives each test a fresh application, so these
     * prefs start empty in every test.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Saves the SIM number and device password, as setup does, and grants SMS and calls. */
    static void setUpDevice() {
        prefs().edit().putString("phone1", "09120000000").putString("Password1", "1234").commit();
        grantPermissions();
        // The shadow keeps only the last message sent, so this clear makes lastSms report only
        // sends made after setup.
        clearSms();
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SEND_SMS, CALL_PHONE);
    }

    /** A finger's press and release, for the buttons that act on touch. */
    static void touch(View view) {
        press(view, MotionEvent.ACTION_DOWN);
        press(view, MotionEvent.ACTION_UP);
    }

    static void press(View view, int action) {
        // Down time, event time and coordinates are all zero; only the action differs between the
        // two events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** "number: text" of the last SMS sent, or null when none was. */
    static String lastSms() {
        // Only the most recent message is kept, so earlier sends are overwritten and can't be
        // checked here.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return sms == null ? null : sms.getDestinationAddress() + ": " + sms.getText();
    }

    static void clearSms() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    static void idle() {
        // Runs only the main-looper tasks already due; delayed ones wait until the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        // Fails with a NullPointerException when no dialog has been shown yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the test can check its effects right after.
        idle();
    }
}
