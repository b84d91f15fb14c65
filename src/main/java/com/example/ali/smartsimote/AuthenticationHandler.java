/*
 * Receives fingerprint authentication callbacks for a LoginActivity. Failure, error and help
 * callbacks all show the same retry toast. Success first calls the activity's openMainActivity and
 * then shows a success toast.
 */
package com.example.ali.smartsimote;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

public class AuthenticationHandler extends FingerprintManager.AuthenticationCallback {

    private LoginActivity   loginActivity;

    public AuthenticationHandler(LoginActivity loginActivity){
        this.loginActivity   = loginActivity;
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Toast.makeText(loginActivity, "دوباره سعی نمایید!", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        Toast.makeText(loginActivity, "دوباره سعی نمایید!", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        Toast.makeText(loginActivity, "دوباره سعی نمایید!", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // The activity given to the constructor is both the toast context and the target of this
        // call, so it must not be null when a callback arrives.
        loginActivity.openMainActivity();
        Toast.makeText(loginActivity, "ورود با موفقیعت انجام شد", Toast.LENGTH_LONG).show();



    }
}
