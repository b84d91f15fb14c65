/*
 * Robolectric tests of ChangepassActivity's password change. Each test starts from setUpDevice's
 * stored device, fills the new password and its repeat, clicks the change button and reads the
 * latest toast. A valid change must send one SMS carrying the old password, the CP code and the
 * new one, store the new value as Password1 and finish. Four kinds of bad input each get their own
 * toast with nothing sent or stored. With preview on, the old password stays until the preview
 * dialog is confirmed.
 */
package com.example.ali.smartsimote;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.lastSms;
import static com.example.ali.smartsimote.TestSupport.prefs;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangepassActivityTest {

    private ChangepassActivity activity;

    @Before
    public void open() {
        // Device settings are stored before the activity is built, because every expected message
        // and stored value is compared against them.
        setUpDevice();
        activity = Robolectric.setupActivity(ChangepassActivity.class);
    }

    /**
     * ShadowToast keeps the latest toast of the test, so if a click shows none, the text returned
     * is the one from an earlier click.
     */
    private String change(String newPassword, String again) {
        ((EditText) activity.findViewById(R.id.afterPaa_EDT)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.confirmAfterPaa_EDT)).setText(again);
        activity.findViewById(R.id.changePass_BTN).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendsTheNewPasswordThenSavesIt() {
        assertEquals("رمز جدید با موفقیعت ذخیره گردید!", change("5678", "5678"));
        // The body is the current password 1234, then CP, then the new password 5678.
        assertEquals("09120000000: 1234CP5678", lastSms());
        assertEquals("5678", prefs().getString("Password1", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyShortMismatchedOrUnchangedPassword() {
        // Checks go in this order: empty new password, a length other than four ("567"), a repeat
        // that differs, and finally a new value equal to the stored one.
        assertEquals("لطفاً رمز جدید را وارد نمایید!", change("", "5678"));
        assertEquals("رمز جدید باید 4 رقمی باشد!", change("567", "567"));
        assertEquals("رمز جدید با تکرار آن متفاوت است!", change("5678", "5679"));
        assertEquals("رمز جدید با رمز قبلی یکسان است!", change("1234", "1234"));
        // None of the four refusals may send anything, and Password1 must still hold the old
        // value.
        assertNull(lastSms());
        assertEquals("1234", prefs().getString("Password1", null));
    }

    @Test
    public void keepsTheOldPasswordUntilThePreviewIsConfirmed() {
        // The activity from @Before was built without the preview flag, so a fresh one is built
        // after the flag is stored.
        prefs().edit().putBoolean("Pishnamaiesh_1_SMS", true).commit();
        activity = Robolectric.setupActivity(ChangepassActivity.class);
        change("5678", "5678");
        // Cancelling the preview dialog must leave both the SMS outbox and Password1 untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(lastSms());
        assertEquals("1234", prefs().getString("Password1", null));
        change("5678", "5678");
        // Only after the second preview is accepted are the CP message sent and 5678 stored.
        confirm();
        assertEquals("09120000000: 1234CP5678", lastSms());
        assertEquals("5678", prefs().getString("Password1", null));
    }
}
