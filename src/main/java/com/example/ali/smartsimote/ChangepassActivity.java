/*
 * Lets the user set a new device password, which is sent by SMS to the stored phone number and
 * saved locally once sent. onCreate reads the phone number, the current password and the
 * Pishnamaiesh_1_SMS flag once from the shared "MyPrefs" file, and colors the two new-password
 * fields as they are typed. The button handler checks the stored values and the new entries in
 * order, then calls sendSMSMessage. That method builds the message from the current password plus
 * "CP" and the new password, may ask for confirmation, sends it, writes the new password to
 * "Password1" and closes the activity.
 */
package com.example.ali.smartsimote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ChangepassActivity extends Activity {
    /**
     * Set by sendSMSMessage before any dialog opens, so the dialog's click listener sends the
     * message built for that call.
     */
    String message;
    SharedPreferences sharedpreferences1;
    /**
     * ImportActivity uses the same file name, so both activities read and write the same "phone1"
     * and "Password1" entries.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    String etxtPhoneNumber;
    String etxtPassword;
    Boolean Pishnamaiesh_SMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final EditText afterPaa_EDT = (EditText)findViewById(R.id.afterPaa_EDT);
        final EditText confirmAfterPaa_EDT = (EditText)findViewById(R.id.confirmAfterPaa_EDT);
        TextView taghirRamz_TXT = (TextView)findViewById(R.id.taghirRamz_TXT);
        TextView nokteh4_TXT = (TextView)findViewById(R.id.nokteh4_TXT);
        Button changePass_BTN = (Button)findViewById(R.id.changePass_BTN);
        //===========Font
        final Typeface yekan = Typeface.createFromAsset(getAssets(),"BYekan+.ttf");
        afterPaa_EDT.setTypeface(yekan);
        confirmAfterPaa_EDT.setTypeface(yekan);
        changePass_BTN.setTypeface(yekan);
        taghirRamz_TXT.setTypeface(yekan);
        nokteh4_TXT.setTypeface(yekan);
        // These three values are read only once, here, so later changes to the preferences are not
        // seen until the activity is created again. A missing key yields "" or false: the button
        // handler rejects the empty strings, and false sends without the confirmation dialog.
        etxtPhoneNumber =sharedpreferences1.getString("phone1","");
        etxtPassword =sharedpreferences1.getString("Password1","");
        Pishnamaiesh_SMS =sharedpreferences1.getBoolean("Pishnamaiesh_1_SMS",false);
        //===============Pass EditTextChanged
        afterPaa_EDT.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // Only recolors the field, red under 4 characters; the button handler makes its
                // own checks.
                if (afterPaa_EDT.length()<4) {
                    afterPaa_EDT.setTextColor(Color.RED);
                }else {
                    afterPaa_EDT.setTextColor(Color.BLACK);
                }
            }
        });
        confirmAfterPaa_EDT.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // Red when the confirmation is under 4 characters or differs from the first field.
                // It reruns only on edits to this field, so changing the first field afterwards
                // leaves this color as it was.
                if (confirmAfterPaa_EDT.length()<4||!afterPaa_EDT.getText().toString().equals(confirmAfterPaa_EDT.getText().toString())) {
                    confirmAfterPaa_EDT.setTextColor(Color.RED);
                }else{
                    confirmAfterPaa_EDT.setTextColor(Color.BLACK);
                }
            }
        });
        //============changePassButton
        changePass_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first failure shows its toast and stops: stored
                // phone, stored device password, both new fields filled, fields equal, length, and
                // differing from the current password.
                if (etxtPhoneNumber.equals("")){
                    Toast.makeText(ChangepassActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_SHORT).show();
                }else if (etxtPassword.equals("")) {
                    Toast.makeText(ChangepassActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_SHORT).show();
                }
                else{
                     if (afterPaa_EDT.getText().toString().equals("") || confirmAfterPaa_EDT.getText().toString().equals("")) {
                        Toast.makeText(ChangepassActivity.this.getApplicationContext(), "لطفاً رمز جدید را وارد نمایید!",
                                Toast.LENGTH_LONG).show();
                    } else if (afterPaa_EDT.getText().toString().equals(confirmAfterPaa_EDT.getText().toString())) {
                        // Both fields are equal here, so they have the same length and this acts
                        // as a single under-4 check; for example "12" and "12" stop here, while
                        // "12345" passes.
                        if (afterPaa_EDT.length() < 4 && confirmAfterPaa_EDT.length() < 4) {
                            Toast.makeText(ChangepassActivity.this.getApplicationContext(), "رمز جدید باید 4 رقمی باشد!",
                                    Toast.LENGTH_LONG).show();
                        } else if (etxtPassword.equals(confirmAfterPaa_EDT.getText().toString())){
                            Toast.makeText(ChangepassActivity.this.getApplicationContext(), "رمز جدید با رمز قبلی یکسان است!",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // sendSMSMessage saves the new password only once the SMS has gone out.
                            sendSMSMessage("CP" + confirmAfterPaa_EDT.getText().toString());
                        }
                    } else {
                        Toast.makeText(ChangepassActivity.this.getApplicationContext(), "رمز جدید با تکرار آن متفاوت است!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    //==========================AccessSendSMS===========================
    public void sendSMSMessage(String text) {
        // The SMS body is the current password followed by text; with a stored "1234" and text
        // "CP5678" it is "1234CP5678", sent to the stored phone number.
        message=etxtPassword + text;
        // When the flag is true, the send happens only after the user confirms in a dialog that
        // shows the message and recipient; "no" just closes the dialog and nothing is saved.
        if (Pishnamaiesh_SMS) {
                new AlertDialog.Builder(this)

                        .setTitle("Are you sure you want to send SMS?")
                        .setMessage("Send Message : " + message + "\nTo : " + etxtPhoneNumber)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    SmsManager smsManager = SmsManager.getDefault();
                                    smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                                    Toast.makeText(getApplicationContext(), "پیام ارسال شد!",
                                            Toast.LENGTH_LONG).show();
                                    // Saved only once the SMS has gone out; text is "CP" + the new password.
                                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                                    // substring(2) drops the two-letter prefix, so text "CP5678"
                                    // saves "5678". commit writes synchronously before finish
                                    // closes the screen.
                                    editor.putString("Password1", text.substring(2));
                                    editor.commit();
                                    Toast.makeText(getApplicationContext(), "رمز جدید با موفقیعت ذخیره گردید!",
                                            Toast.LENGTH_LONG).show();
                                    finish();
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!",
                                            Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
                                }

                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            // Runs the same steps as the dialog's positive button, at once and without
            // confirmation, so a change to one path should be mirrored in the other.
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                Toast.makeText(getApplicationContext(), "پیام ارسال شد!",
                        Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                editor.putString("Password1", text.substring(2));
                editor.commit();
                Toast.makeText(getApplicationContext(), "رمز جدید با موفقیعت ذخیره گردید!",
                        Toast.LENGTH_LONG).show();
                finish();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        }
    }
}
