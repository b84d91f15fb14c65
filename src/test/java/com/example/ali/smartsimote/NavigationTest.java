/*
 * Robolectric tests of movement between screens and of the permission request they share. Each
 * check builds a fresh screen, clicks a button or presses back, and compares the class name of the
 * next started intent. Back from the settings screens also finishes them. The last test denies the
 * SMS and call permissions and expects each of five screens to request both together, with
 * CALL_PHONE listed before SEND_SMS.
 */
package com.example.ali.smartsimote;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void device() {
        setUpDevice();
    }

    /**
     * getNextStartedActivity is null when nothing was started, so a screen that does not navigate
     * fails here with a NullPointerException.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds a new activity on every call, so each navigation is checked from a freshly created
     * screen.
     */
    private static String press(Class<? extends Activity> screen, int button) {
        Activity activity = Robolectric.setupActivity(screen);
        activity.findViewById(button).performClick();
        return next(activity);
    }

    @Test
    public void settingsLeadToTheirScreensAndBack() {
        // Main leads to Setting, which leads to the remote, more-settings and change-password
        // screens and back to Main; both sub-screens return to Setting.
        assertEquals(SettingActivity.class.getName(), press(MainActivity.class, R.id.tanzimat_BTN));
        assertEquals(SettingremoteActivity.class.getName(), press(SettingActivity.class, R.id.remoteShomare_BTN));
        assertEquals(MoresettingActivity.class.getName(), press(SettingActivity.class, R.id.moreSetting_BTN));
        assertEquals(ChangepassActivity.class.getName(), press(SettingActivity.class, R.id.taghirramz_BTN));
        assertEquals(MainActivity.class.getName(), press(SettingActivity.class, R.id.backSetting_BTN));
        assertEquals(SettingActivity.class.getName(), press(SettingremoteActivity.class, R.id.backSettingtrige_BTN));
        assertEquals(SettingActivity.class.getName(), press(MoresettingActivity.class, R.id.backMoreSetting_BTN));
    }

    @Test
    public void backKeyReturnsFromSettingAndMoreSettings() {
        Activity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.onBackPressed();
        // The back key must start the parent screen and also finish the current one.
        assertEquals(MainActivity.class.getName(), next(setting));
        assertTrue(setting.isFinishing());
        Activity more = Robolectric.setupActivity(MoresettingActivity.class);
        more.onBackPressed();
        assertEquals(SettingActivity.class.getName(), next(more));
        assertTrue(more.isFinishing());
    }

    @Test
    public void everyScreenAsksForSmsTogetherWithCalls() {
        // Both permissions are denied so every screen has to ask for them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SEND_SMS, CALL_PHONE);
        for (Class<? extends Activity> screen : Arrays.asList(ImportActivity.class, MainActivity.class,
                SettingActivity.class, SettingremoteActivity.class, MoresettingActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            // assertArrayEquals checks order as well as content, and the screen's simple name
            // labels any failure.
            assertArrayEquals(screen.getSimpleName(), new String[]{CALL_PHONE, SEND_SMS},
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        }
    }
}
