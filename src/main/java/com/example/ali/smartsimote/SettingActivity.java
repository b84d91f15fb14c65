/*
 * Lets the user edit a device's SIM number, the device password and the app password, and sends
 * charge-formula commands to that number by SMS. onCreate loads the saved values from the MyPrefs
 * store into the fields, then attaches TextWatchers that recolor each field, show or hide its eye
 * or clear icon, and commit the new text on every keystroke. The two formula buttons check the
 * number and password in a fixed order before calling sendSMSMessage, which prefixes the device
 * password to the command and either sends at once or asks first, depending on Pishnamaiesh_SMS.
 * Back returns to MainActivity.
 */
package com.example.ali.smartsimote;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings screen for the device's SIM number, device password and the app-entry password in
 * etxtPasswordApp.
 * Every edit is saved to MyPREFERENCES at once, and the charge-formula commands are sent to the
 * device by SMS.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Read once in onCreate from "Pishnamaiesh_1_SMS" (default false). A change to that key made
     * while this activity is alive is not seen until onCreate runs again. When true,
     * sendSMSMessage asks for confirmation before sending.
     */
    Boolean Pishnamaiesh_SMS;
    /**
     * Handle to the MyPrefs store. Every watcher and the CF button commit through it, so the
     * stored values track the fields keystroke by keystroke.
     */
    SharedPreferences sharedpreferences1;
    EditText etxtPhoneNumber;
    EditText etxtPassword;
    EditText etxtPasswordApp;

    TextView baner ;
    /**
     * Kept as a field so the confirm dialog's callback can read the text built in sendSMSMessage.
     * A second send before the user answers overwrites it, and the dialog then sends the newer
     * text.
     */
    String message;

    /**
     * Store name shared by the keys used here: phone1, Password1, PasswordApp1, Pishnamaiesh_1_SMS
     * and formolSharzh1_1.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        etxtPhoneNumber = (EditText) findViewById(R.id.shomaresimkart_ETX);
        etxtPasswordApp = (EditText) findViewById(R.id.mahalNasb_EXT);
        etxtPassword = (EditText) findViewById(R.id.etxtPass_ETX);
        baner =(TextView)findViewById(R.id.banerSetting_TXT);
        TextView shomaresimkart_TXT = (TextView) findViewById(R.id.shomaresimkart_TXT);
        TextView ramzVorodBarname_TXT =(TextView)findViewById(R.id.ramzVorodBarname_TXT);
        TextView ramzObourDastgah_TXT = (TextView)findViewById(R.id.ramzObourDastgah_TXT);
        TextView sharzhMostaghim_TXT = (TextView)findViewById(R.id.sharzhMostaghim_TXT);
        TextView formol_TXT = (TextView)findViewById(R.id.formol_TXT);
        TextView nokteh_TXT = (TextView)findViewById(R.id.nokteh_TXT);
        Button formolVaRamzSharzh_BTN = (Button)findViewById(R.id.formolVaRamzSharzh_BTN);
        Button formolSharzh_BTN = (Button)findViewById(R.id.formolSharzh_BTN);
        final EditText formolVaRamzSharzh_EXT = (EditText)findViewById(R.id.formolVaRamzSharzh_EXT);
        final EditText formolSharzh_EXT = (EditText)findViewById(R.id.formolSharzh_EXT);
        Button remoteShomare_BTN = (Button) findViewById(R.id.remoteShomare_BTN);
        final Button moreSetting_BTN = (Button) findViewById(R.id.moreSetting_BTN);
        final Button taghirramz_BTN = (Button) findViewById(R.id.taghirramz_BTN);
        Button backSetting_BTN = (Button) findViewById(R.id.backSetting_BTN);
        final ImageView eye_BTN = (ImageView) findViewById(R.id.eye_BTN);
        final ImageView clear_BTN = (ImageView) findViewById(R.id.clear_BTN);
        final ImageView eyeapp_BTN = (ImageView) findViewById(R.id.eyeapp_BTN);

        // Loaded once and captured by the listeners below, which re-apply it after each input-type
        // or text change so the fields keep this font.
        final Typeface yekan =  Typeface.createFromAsset(getAssets(), "BYekan+.ttf");

        baner.setTypeface(yekan);
        shomaresimkart_TXT.setTypeface(yekan);
        ramzVorodBarname_TXT.setTypeface(yekan);
        ramzObourDastgah_TXT.setTypeface(yekan);
        etxtPhoneNumber.setTypeface(yekan);
        etxtPassword.setTypeface(yekan);
        etxtPasswordApp.setTypeface(yekan);
        remoteShomare_BTN.setTypeface(yekan);
        moreSetting_BTN.setTypeface(yekan);
        taghirramz_BTN.setTypeface(yekan);

        sharzhMostaghim_TXT.setTypeface(yekan);
        formolVaRamzSharzh_EXT.setTypeface(yekan);
        formolSharzh_EXT.setTypeface(yekan);
        formol_TXT.setTypeface(yekan);
        nokteh_TXT.setTypeface(yekan);
        formolVaRamzSharzh_BTN.setTypeface(yekan);
        formolSharzh_BTN.setTypeface(yekan);

        // These fields are filled before any TextWatcher is attached, so loading does not trigger
        // a save or an icon update. That is why the color and icon state for the loaded values is
        // set by hand further down.
        etxtPhoneNumber.setText(sharedpreferences1.getString("phone1", ""));
        etxtPassword.setText(sharedpreferences1.getString("Password1", ""));
        Pishnamaiesh_SMS = sharedpreferences1.getBoolean("Pishnamaiesh_1_SMS", false);
        etxtPasswordApp.setText(sharedpreferences1.getString("PasswordApp1", ""));

        //Request permission for Android MarshMellow and upper
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SettingActivity.this,new String[]{Manifest.permission.CALL_PHONE,Manifest.permission.SEND_SMS},100);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.SEND_SMS)!= PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SettingActivity.this,new String[]{Manifest.permission.SEND_SMS},100);
        }

        moreSetting_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //more setting button handler
                Intent intentCommands = new Intent(SettingActivity.this , MoresettingActivity.class );
                startActivity(intentCommands);
                // Finishing here means back from the more-settings screen does not land on this
                // one. The remote and change-password buttons below do not finish, so this screen
                // stays underneath them.
                finish();
            }
        });


        clear_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear button handler
                etxtPhoneNumber.setText("");
            }
        });

        eyeapp_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //eye button handler
                boolean eye = false;
                // Returning true for DOWN is what makes the view receive the matching UP. While
                // the finger is down, TYPE_NULL shows the value as plain text, and UP masks it
                // again as a numeric password.
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    eye = true;
                    etxtPasswordApp.setInputType(InputType.TYPE_NULL);
                    etxtPasswordApp.setTypeface(yekan);
                }
                else if (event.getAction()==MotionEvent.ACTION_UP) {
                    eye = true;
                    etxtPasswordApp.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    etxtPasswordApp.setTypeface(yekan);

                }
                return eye;
            }
        });

        eye_BTN.setOnTouchListener(new View.OnTouchListener() {
            //eye button handler
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean eye = false;
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    eye = true;
                    etxtPassword.setInputType(InputType.TYPE_NULL);
                    etxtPassword.setTypeface(yekan);

                }
                else if (event.getAction()==MotionEvent.ACTION_UP) {
                    eye = true;
                    etxtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    etxtPassword.setTypeface(yekan);

                }
                return eye;
            }
        });



        //change text color by minimum length
        if (etxtPhoneNumber.length() < 11)
        {
            etxtPhoneNumber.setTextColor(Color.RED);
        }
        else
        {
            etxtPhoneNumber.setTextColor(Color.BLACK);

        }
        if (etxtPasswordApp.length() < 4)
        {
            etxtPasswordApp.setTextColor(Color.RED);
        }
        else
        {
            etxtPasswordApp.setTextColor(Color.BLACK);

        }
        if (etxtPassword.length() < 4)
        {
            etxtPassword.setTextColor(Color.RED);
        }
        else
        {
            etxtPassword.setTextColor(Color.BLACK);

        }

        //check last text for eye and clear buttons
        if(etxtPasswordApp.getText().toString().equals("")) {
            eyeapp_BTN.setBackgroundResource(0);
        }
        if(etxtPhoneNumber.getText().toString().equals("")) {
            clear_BTN.setBackgroundResource(0);
        }
        if(etxtPassword.getText().toString().equals("")) {
            eye_BTN.setBackgroundResource(0);
        }


        //button handlers
        backSetting_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //back to mainactivity
                Intent intent = new Intent(SettingActivity.this , MainActivity.class );
                startActivity(intent);
                finish();
            }
        });
        etxtPasswordApp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                //check last text for eye buttons
                if(!etxtPasswordApp.getText().toString().equals("")) {
                    eyeapp_BTN.setBackgroundResource(R.drawable.eye);
                    etxtPasswordApp.setTypeface(yekan);
                }
                else {
                    etxtPasswordApp.setTypeface(yekan);
                    eyeapp_BTN.setBackgroundResource(0);
                }
                //change text color <4 digit or >4 digit
                if (etxtPasswordApp.length() < 4)
                {
                    etxtPasswordApp.setTextColor(Color.RED);
                }
                else
                {
                    etxtPasswordApp.setTextColor(Color.BLACK);
                }
                // commit() writes synchronously, so the stored PasswordApp1 always holds the
                // latest text even if the activity is killed right after.
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                editor.putString("PasswordApp1",etxtPasswordApp.getText().toString());
                editor.commit();
            }

        });

        etxtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //check last text for clear button
                if(!etxtPhoneNumber.getText().toString().equals("")) {
                    clear_BTN.setBackgroundResource(R.drawable.close);
                    etxtPhoneNumber.setTypeface(yekan);
                }
                else {
                    etxtPhoneNumber.setTypeface(yekan);
                    clear_BTN.setBackgroundResource(0);
                }
                //change text color <11 digit or >=11 digit
                if (etxtPhoneNumber.length() < 11)
                {
                    etxtPhoneNumber.setTextColor(Color.RED);
                }
                else
                {
                    etxtPhoneNumber.setTextColor(Color.BLACK);

                }
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                editor.putString("phone1",etxtPhoneNumber.getText().toString());
                editor.commit();

            }
        });

        etxtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //check last text for eye buttons
                if(!etxtPassword.getText().toString().equals("")) {
                    eye_BTN.setBackgroundResource(R.drawable.eye);
                }
                else {
                    eye_BTN.setBackgroundResource(0);
                }
                //change text color <4 digit or >4 digit
                if (etxtPassword.length() < 4)
                {
                    etxtPassword.setTextColor(Color.RED);
                }
                else
                {
                    etxtPassword.setTextColor(Color.BLACK);
                }
                // Password1 is the value the send handlers reload into this field before building
                // the SMS, so what is saved here is what gets sent.
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                editor.putString("Password1",etxtPassword.getText().toString());
                editor.commit();
            }



        });

        //button handlers
        remoteShomare_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to setting remote activity
                Intent intent = new Intent(SettingActivity.this , SettingremoteActivity.class );
                startActivity(intent);
            }
        });
        taghirramz_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to changepassactivity
                Intent intent = new Intent(SettingActivity.this , ChangepassActivity.class );
                startActivity(intent);
            }
        });

        //send shorzh formol button handler
        formolSharzh_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: phone empty, device password empty, device
                // password shorter than 4. Only the first failing one shows a toast, and nothing
                // is sent.
                if (etxtPhoneNumber.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();                }
                else {
                    if(etxtPassword.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را مشخص نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        if (etxtPassword.getText().length() < 4) {
                            Toast.makeText(getApplicationContext(), "کلمه عبور دستگاه نباید کمتر از 4 رقم باشد!", Toast.LENGTH_LONG).show();
                        }
                         else {
                             // An empty formula means delete. After confirmation the bare command
                             // "CF" is sent and the stored formolSharzh1_1 is cleared. A non-empty
                             // formula is sent and stored without any dialog.
                             if (formolSharzh_EXT.getText().toString().equals("")) {
                                   // Reloads the field from the saved Password1 before sending.
                                   // setText also fires the etxtPassword watcher, which commits
                                   // the same text back.
                                   etxtPassword.setText(sharedpreferences1.getString("Password1", ""));

                                new AlertDialog.Builder(SettingActivity.this)
                                    .setTitle("توجه!")
                                    .setMessage("در صورت تایید، فرمول کنترل شارژ از روی دستگاه حذف می شود؟")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                sendSMSMessage("CF");

                                                // Shown once sendSMSMessage returns. When
                                                // Pishnamaiesh_SMS is true, that call has only
                                                // opened its own confirm dialog at this point.
                                                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_LONG).show();
                                                SharedPreferences.Editor editor = sharedpreferences1.edit();
                                                editor.putString("formolSharzh1_1","");
                                                editor.commit();

                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
                                                e.printStackTrace();
                                                Intent intent = new Intent();
                                                // Opens the system app-details page for this package
                                                // so the user can grant the SMS permission by hand.
                                                // The request code 100 matches the one used for the
                                                // permission requests.
                                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                                startActivityForResult(intent, 100);
                                            }



                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();

                            }
                               else {
                                 etxtPassword.setText(sharedpreferences1.getString("Password1", ""));
                                 // With device password "1234" and formula "X", the message
                                 // becomes "1234CFX", sent to the number in etxtPhoneNumber.
                                 sendSMSMessage("CF"+formolSharzh_EXT.getText().toString());
                                SharedPreferences.Editor editor = sharedpreferences1.edit();
                                // The stored formula is the field text without the "CF" prefix or
                                // the password.
                                editor.putString("formolSharzh1_1",formolSharzh_EXT.getText().toString());
                                editor.commit();
                                Toast.makeText(getApplicationContext(), "اطلاعات با موفقیت ذخیره و ارسال شد!", Toast.LENGTH_SHORT).show();


                            }
                        }
                    }

                }

            }
        });



        //send Formol Va Ramz Sharzh button handler
            formolVaRamzSharzh_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etxtPhoneNumber.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();                } else {
                    if (etxtPassword.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را مشخص نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        if (etxtPassword.getText().length() < 4) {
                            Toast.makeText(getApplicationContext(), "کلمه عبور دستگاه نباید کمتر از 4 رقم باشد!", Toast.LENGTH_LONG).show();
                        } else {
                            // Unlike the CF button, an empty formula here is refused with a toast
                            // instead of being sent as a delete command.
                            if (formolVaRamzSharzh_EXT.getText().toString().equals("")) {
                                Toast.makeText(getApplicationContext(), "لطفاً فرمول شارژ را وارد نمایید!", Toast.LENGTH_LONG).show();

                            } else {
                                etxtPassword.setText(sharedpreferences1.getString("Password1", ""));
                                // For example, password "1234" and text "X" send "1234ACX". This
                                // formula is not written to the preferences.
                                sendSMSMessage("AC"+formolVaRamzSharzh_EXT.getText().toString());

                            }
                        }
                    }

                }
            }
        });

    }


        /**
         * Builds the SMS text as the current device password followed by the command. For
         * example, password "1234" with command "CF" gives "1234CF". The target number is read from
         * etxtPhoneNumber at send time.
         */
        public void sendSMSMessage(String command) {

        message=etxtPassword.getText().toString()+command;

        // The confirm dialog shows the full message and target number. Both are read again when
        // the user taps yes, so the number sent to is the one in the field at that moment.
        if (Pishnamaiesh_SMS)
        {
            new AlertDialog.Builder(this)
                    .setTitle("Are you sure you want to send SMS?")
                    .setMessage("Send Message : " + message + "\n" + "To : " + etxtPhoneNumber.getText().toString())
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                // No sent or delivery intents are passed, so the toast only
                                // confirms that the call returned without throwing, not that the
                                // message arrived. A missing SEND_SMS permission or an invalid
                                // number throws, which goes to the catch.
                                smsManager.sendTextMessage(etxtPhoneNumber.getText().toString(), null, message, null, null);
                                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_SHORT).show();


                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
        else
        {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                // Same send as the confirm branch, done immediately. Any exception opens the
                // app-details settings page instead of retrying.
                smsManager.sendTextMessage(etxtPhoneNumber.getText().toString(), null, message, null, null);
                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior so leaving this screen always reopens MainActivity
        // and finishes this one.
        backButtonHandler();
    }

    public void backButtonHandler() {
        Intent intent = new Intent(SettingActivity.this , MainActivity.class );
        startActivity(intent);
        finish();
    }

}
