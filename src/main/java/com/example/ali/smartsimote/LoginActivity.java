/*
 * Gates entry to the app with either of two unlocks. On API 23 and later, when the fingerprint
 * service exists, reports hardware and has at least one enrolled print, onCreate starts a
 * fingerprint listen through AuthenticationHandler. The button instead compares the typed text
 * with the PasswordApp1 string in the MyPrefs preferences. A match calls openMainActivity, which
 * starts MainActivity and finishes this screen; a mismatch only shows a toast and the screen
 * stays.
 */
package com.example.ali.smartsimote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * App-entry screen, opened by the splash when "faalPass1" is on: the password saved as
 * "PasswordApp1" or an enrolled fingerprint opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and read only when the button is clicked, so the password comparison
     * always sees the value stored at click time.
     */
    SharedPreferences sharedpreferences1;
    /**
     * Name of the preferences file that holds PasswordApp1; other screens read and write their
     * keys in preferences as well.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        TextView ramzVorod_TXT = (TextView) findViewById(R.id.ramzVorod_TXT);
        final EditText ramzVorod_ETX = (EditText) findViewById(R.id.ramzVorod_ETX);
        Button vorod_BTN = (Button) findViewById(R.id.vorod_BTN);
        //=====================Font
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        ramzVorod_TXT.setTypeface(yekan);
        ramzVorod_ETX.setTypeface(yekan);
        vorod_BTN.setTypeface(yekan);
        //=====================Fingerprint
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            // All three checks must pass before authenticate is called: without hardware or an
            // enrolled print no listen is started and only the password works.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                // No crypto object, flags 0 and a null handler, so the framework delivers the
                // callbacks on the main thread.
                fingerprintManager.authenticate(null, new CancellationSignal(), 0, new AuthenticationHandler(this), null);
            }
        }
        vorod_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing PasswordApp1 falls back to "", so with nothing stored, an empty field
                // matches and opens MainActivity.
                if (ramzVorod_ETX.getText().toString().equals(sharedpreferences1.getString("PasswordApp1", ""))) {
                    openMainActivity();
                } else {
                    Toast.makeText(LoginActivity.this, "رمز ورود برنامه اشتباه است!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * finish() after startActivity takes this screen off the back stack, so back from MainActivity
     * does not return to the login.
     */
    public void openMainActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
