/*
 * Shows a portrait-locked splash screen, then after four seconds routes to one of three activities
 * based on stored login preferences. LoginActivity opens when phone1 and Password1 are both
 * non-empty and faalPass1 is true, MainActivity when both are set without that flag, and
 * ImportActivity otherwise.
 */
package com.example.ali.smartsimote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class StartsplashscreenActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before the timer is posted, so run() always sees it set.
     */
    SharedPreferences sharedpreferences1;
    public final static String MyPREFERENCES = "MyPrefs";
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startsplashscreen);
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The route is chosen after a 4000 ms delay, so preferences are read when the timer fires,
        // not in onCreate. The timer is dropped when the splash is destroyed (Back or recreation).
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Missing keys default to "", so a first launch with nothing saved fails this test
                // and goes to ImportActivity.
                if (!sharedpreferences1.getString("phone1", "").equals("") && !sharedpreferences1.getString("Password1", "").equals("")) {
                    if (sharedpreferences1.getBoolean("faalPass1",false)){
                        Intent i = new Intent(StartsplashscreenActivity.this, LoginActivity.class);
                        startActivity(i);
                        // finish() keeps the splash off the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    }
                    else {
                        Intent i = new Intent(StartsplashscreenActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                else {
                    Intent i = new Intent(StartsplashscreenActivity.this, ImportActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 4000);
}

    @Override
    protected void onDestroy() {
        // A null token matches everything, so every pending callback and message on this handler
        // is removed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
