/*
 * Robolectric tests of LoginActivity's two ways in. With PasswordApp1 stored as 4321, a wrong
 * entry only shows a toast: nothing is started and the screen stays open. The right entry starts
 * MainActivity and finishes. The fingerprint test makes the shadowed manager report hardware and
 * one enrolled print before the activity is created, so onCreate starts listening. It then has the
 * shadow report success and expects the same navigation.
 */
package com.example.ali.smartsimote;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static com.example.ali.smartsimote.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void appPasswordOpensMainAndAWrongOneStays() {
        prefs().edit().putString("PasswordApp1", "4321").commit();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText password = (EditText) activity.findViewById(R.id.ramzVorod_ETX);

        password.setText("1111");
        activity.findViewById(R.id.vorod_BTN).performClick();
        assertEquals("رمز ورود برنامه اشتباه است!", ShadowToast.getTextOfLatestToast());
        // A wrong password must neither start an activity nor finish the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        password.setText("4321");
        activity.findViewById(R.id.vorod_BTN).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintOpensMain() {
        FingerprintManager fingerprints = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(fingerprints);
        // Both settings are needed, because LoginActivity calls authenticate only when hardware is
        // detected and a print is enrolled; without them nothing would be listening when success
        // is reported.
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        // Built after the shadow is configured, since the fingerprint checks run once, in
        // onCreate.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        shadow.authenticationSucceeds();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
