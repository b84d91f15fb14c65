/*
 * Checks where the splash screen sends the user once its delay ends, using Robolectric to move the
 * main looper's clock forward instead of waiting in real time. routeAfter starts a new splash
 * activity, advances that clock, and returns the class name of the activity it started, or null if
 * it started none. The saved "MyPrefs" values decide the route. In the second test each saved
 * value builds on those saved before it.
 */
package com.example.ali.smartsimote;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.example.ali.smartsimote.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartsplashscreenActivityTest {

    /**
     * Each call builds a new activity, so the 3-second and 4-second calls are separate runs.
     * Together they show the launch lands after more than 3 and at most 4 seconds of virtual time.
     */
    private String routeAfter(int seconds) {
        Activity splash = Robolectric.setupActivity(StartsplashscreenActivity.class);
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            return null;
        }
        // Any launch must come with the splash finishing itself.
        assertTrue(splash.isFinishing());
        // Unlike the peek above, getNextStartedActivity takes the intent off the queue.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensSetupAfterFourSeconds() {
        assertNull(routeAfter(3));
        assertEquals(ImportActivity.class.getName(), routeAfter(4));
    }

    @Test
    public void savedDeviceOpensMainOrLoginByAppPasswordSwitch() {
        // A phone number alone still routes to setup. Adding Password1 routes to MainActivity.
        // Then setting faalPass1 to true routes to LoginActivity. Robolectric resets preferences
        // between tests but not between calls in one test.
        prefs().edit().putString("phone1", "09120000000").commit();
        assertEquals(ImportActivity.class.getName(), routeAfter(4));
        prefs().edit().putString("Password1", "1234").commit();
        assertEquals(MainActivity.class.getName(), routeAfter(4));
        prefs().edit().putBoolean("faalPass1", true).commit();
        assertEquals(LoginActivity.class.getName(), routeAfter(4));
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<StartsplashscreenActivity> splash = Robolectric.buildActivity(StartsplashscreenActivity.class).setup();
        // The splash is torn down before its delay ends, and then the clock runs 5 seconds past
        // that. Nothing must start afterwards.
        splash.pause().stop().destroy();
        shadowOf(splash.get().getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
