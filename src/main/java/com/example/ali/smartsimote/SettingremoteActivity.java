/*
 * Builds short text commands from the buttons on this screen and sends them by SMS to a stored SIM
 * number, with a stored password put in front of each command. onCreate reads the SIM number,
 * password and a preview flag from shared preferences once, then attaches listeners. Each listener
 * checks those stored values, and sometimes a number typed on the screen, before it calls
 * sendSMSMessage. sendSMSMessage is the only place that sends. It puts the password in front of
 * the command in the shared message field. Then it either sends at once or asks first in a
 * confirmation dialog, depending on the preview flag. On any failure it opens this app's system
 * settings page.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The four fields below are filled in onCreate and read later by every listener and by
 * sendSMSMessage. They hold the values as they were when the activity was created.
 */
public class SettingremoteActivity extends AppCompatActivity {

    /**
     * Name of the shared preferences file that onCreate opens in private mode to read the SIM
     * number, password and preview flag.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;

    /**
     * SIM number that every SMS goes to. An empty string, which is also the default when the key
     * is absent, blocks every send with a toast.
     */
    String etxtPhoneNumber;
    /**
     * Password placed in front of every command. Like the SIM number, an empty value blocks every
     * send.
     */
    String etxtPassword;
    /**
     * Text of the last SMS that sendSMSMessage built. It is a field rather than a local so the
     * preview dialog's yes button can read it later.
     */
    String message;
    /**
     * When true, sendSMSMessage shows the text and recipient and sends only after the user taps
     * yes. It defaults to false, meaning send at once, when the key is absent.
     */
    Boolean Pishnamaiesh_SMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingremote);
        // Keeps the screen in portrait, so rotation does not recreate the activity and reread the
        // preferences.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before the preference reads further down, which use this object.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        final TextView modiratShomareTelephone_TXT=(TextView)findViewById(R.id.modiratShomareTelephone_TXT);
        final EditText shomareTell_ETX=(EditText)findViewById(R.id.shomareTell_ETX);
        final EditText shomareRemote_ETX=(EditText)findViewById(R.id.shomareRemote_ETX);
        Button dell_BTN=(Button)findViewById(R.id.dell_BTN);
        Button add_BTN=(Button)findViewById(R.id.add_BTN);
        Button dellAll_BTN=(Button)findViewById(R.id.dellAll_BTN);
        Button sendlist_BTN=(Button)findViewById(R.id.sendlist_BTN);
        final Button hazfRemote_BTN=(Button)findViewById(R.id.hazfRemote_BTN);
        final Button hazfRemoteALL_BTN=(Button)findViewById(R.id.hazfRemoteALL_BTN);
        final Button backSettingtrige_BTN=(Button)findViewById(R.id.backSettingtrige_BTN);
        final Button activeRemote_BTN=(Button)findViewById(R.id.activeRemote_BTN);
        final Button disableRemote_BTN=(Button)findViewById(R.id.disableRemote_BTN);
        final ImageButton gozareshRemoteBeModir_OFF_BTN=(ImageButton)findViewById(R.id.gozareshRemoteBeModir_OFF_BTN);
        final ImageButton gozareshRemoteBeModir_ON_BTN=(ImageButton)findViewById(R.id.gozareshRemoteBeModir_ON_BTN);
        final ImageButton misscallBeModir_OFF_BTN=(ImageButton)findViewById(R.id.misscallBeModir_OFF_BTN);
        final ImageButton misscallBeModir_ON_BTN=(ImageButton)findViewById(R.id.misscallBeModir_ON_BTN);
        final ImageButton smsBeModir_OFF_BTN=(ImageButton)findViewById(R.id.smsBeModir_OFF_BTN);
        final ImageButton smsBeModir_ON_BTN=(ImageButton)findViewById(R.id.smsBeModir_ON_BTN);
        final ImageButton smsBeUser_ON_BTN=(ImageButton)findViewById(R.id.smsBeUser_ON_BTN);
        final ImageButton smsBeUser_OFF_BTN=(ImageButton)findViewById(R.id.smsBeUser_OFF_BTN);
        final TextView modiriatRemot_TXT=(TextView)findViewById(R.id.modiriatRemot_TXT);
        final TextView gozareshRemoteBeModir_TXT=(TextView)findViewById(R.id.gozareshRemoteBeModir_TXT);
        final TextView misscallBeModir_TXT=(TextView)findViewById(R.id.misscallBeModir_TXT);
        final TextView smsBeModir_TXT=(TextView)findViewById(R.id.smsBeModir_TXT);
        final TextView smsBeUser_OFF_TXT=(TextView)findViewById(R.id.smsBeUser_OFF_TXT);
        final TextView gozareshRemoteBeModir_ON_TXT=(TextView)findViewById(R.id.gozareshRemoteBeModir_ON_TXT);
        final TextView misscallBeModir_ON_TXT=(TextView)findViewById(R.id.misscallBeModir_ON_TXT);
        final TextView smsBeModir_ON_TXT=(TextView)findViewById(R.id.smsBeModir_ON_TXT);
        final TextView smsBeUser_ON_TXT=(TextView)findViewById(R.id.smsBeUser_ON_TXT);
        final TextView gozareshRemoteBeModir_OFF_TXT=(TextView)findViewById(R.id.gozareshRemoteBeModir_OFF_TXT);
        final TextView misscallBeModir_OFF_TXT=(TextView)findViewById(R.id.misscallBeModir_OFF_TXT);
        final TextView smsBeModir_OFF_TXT=(TextView)findViewById(R.id.smsBeModir_OFF_TXT);
        final TextView smsBeUser_TXT=(TextView)findViewById(R.id.smsBeUser_TXT);
        final TextView vaziatGozarshMOdir_TXT= (TextView)findViewById(R.id.vaziatGozarshMOdir_TXT);
        // The font is loaded from assets once and the same instance is applied to every text
        // widget below. A missing asset would make createFromAsset fail here, before any listener
        // is attached.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        modiratShomareTelephone_TXT.setTypeface(yekan);
        shomareTell_ETX.setTypeface(yekan);
        dell_BTN.setTypeface(yekan);
        add_BTN.setTypeface(yekan);
        dellAll_BTN.setTypeface(yekan);
        sendlist_BTN.setTypeface(yekan);
        modiriatRemot_TXT.setTypeface(yekan);
        hazfRemote_BTN.setTypeface(yekan);
        hazfRemoteALL_BTN.setTypeface(yekan);
        shomareRemote_ETX.setTypeface(yekan);
        gozareshRemoteBeModir_TXT.setTypeface(yekan);
        misscallBeModir_TXT.setTypeface(yekan);
        smsBeModir_TXT.setTypeface(yekan);
        smsBeUser_TXT.setTypeface(yekan);
        gozareshRemoteBeModir_OFF_TXT.setTypeface(yekan);
        misscallBeModir_OFF_TXT.setTypeface(yekan);
        smsBeModir_OFF_TXT.setTypeface(yekan);
        smsBeUser_OFF_TXT.setTypeface(yekan);
        gozareshRemoteBeModir_ON_TXT.setTypeface(yekan);
        misscallBeModir_ON_TXT.setTypeface(yekan);
        smsBeModir_ON_TXT.setTypeface(yekan);
        smsBeUser_ON_TXT.setTypeface(yekan);
        vaziatGozarshMOdir_TXT.setTypeface(yekan);
        disableRemote_BTN.setTypeface(yekan);
        activeRemote_BTN.setTypeface(yekan);
        modiratShomareTelephone_TXT.setFocusableInTouchMode(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // CALL_PHONE is asked for together with SEND_SMS, since a second request made while
                // one is showing is dropped. No result callback is shown here, so a refusal
                // surfaces only when a send fails.
                ActivityCompat.requestPermissions(SettingremoteActivity.this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS}, 100);
            }
        }
        // This second block covers the case the first one skips: CALL_PHONE is already granted but
        // SEND_SMS is not. In that case only SEND_SMS is requested, with the same request code
        // 100.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SettingremoteActivity.this, new String[]{Manifest.permission.SEND_SMS}, 100);
            }
        }
        // The values are read once, so changes saved by another screen show up here only after the
        // activity is created again. The empty and false defaults make a fresh install fail the
        // checks in every listener.
        etxtPhoneNumber= sharedpreferences.getString("phone1","");
        etxtPassword= sharedpreferences.getString("Password1","");
        Pishnamaiesh_SMS =sharedpreferences.getBoolean("Pishnamaiesh_1_SMS", false);

        // SettingActivity is started and this activity is finished, so pressing back from there
        // does not return to this screen.
        backSettingtrige_BTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentCommands = new Intent(SettingremoteActivity.this, SettingActivity.class);
                        startActivity(intentCommands);
                        SettingremoteActivity.this.finish() ;
                    }
                });
        // The ON and OFF image buttons all follow one pattern. ACTION_DOWN swaps in the pressed
        // drawable, and ACTION_UP restores it, runs the checks and sends. Every action other than
        // DOWN and UP returns false.
        smsBeUser_ON_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from ACTION_DOWN is what makes Android deliver the rest of the
                // gesture, including ACTION_UP, to this listener. Without it the send branch would
                // never run.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    smsBeUser_ON_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The normal drawable is restored before the checks, so the button looks
                    // released even when a check stops the send.
                    smsBeUser_ON_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    // The SIM number is checked before the password. When both are empty, only the
                    // SIM number toast appears.
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // sendSMSMessage adds the password in front, so with password "abcd" the SMS
                    // text is "abcdRPUON".
                    sendSMSMessage("RPUON");
                    return true;
                }
                return false;
            }
        });
        // Same touch pattern as the button above. The only difference is the command, RPUOFF.
        smsBeUser_OFF_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    smsBeUser_OFF_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    smsBeUser_OFF_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    sendSMSMessage("RPUOFF");
                    return true;
                }
                return false;
            }
        });
        // Unlike the two handlers above, this one and the handlers after it return false from
        // ACTION_UP. The UP event is then passed on to the view's own touch handling after the
        // send or toast.
        smsBeModir_OFF_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    smsBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    smsBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPSOFF");
                    return false;
                }
                return false;
            }
        });
        // Same pattern as the handler above. It sends RPSON and also returns false on ACTION_UP.
        smsBeModir_ON_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    smsBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    smsBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPSON");
                    return false;
                }
                return false;
            }
        });
        // Same pattern. It sends RPCON and also returns false on ACTION_UP.
        misscallBeModir_ON_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    misscallBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    misscallBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPCON");
                    return false;
                }
                return false;
            }
        });
        // Same pattern. It sends RPCOFF and also returns false on ACTION_UP.
        misscallBeModir_OFF_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    misscallBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    misscallBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPCOFF");
                    return false;
                }
                return false;
            }
        });
        // Same pattern. It sends RPRON and also returns false on ACTION_UP.
        gozareshRemoteBeModir_ON_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_DOWN){
                    gozareshRemoteBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP){
                    gozareshRemoteBeModir_ON_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPRON");
                    return false;
                }
                return false;
            }
        });
        // Same pattern. It sends RPROFF and also returns false on ACTION_UP.
        gozareshRemoteBeModir_OFF_BTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    gozareshRemoteBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenon2);
                    return true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    gozareshRemoteBeModir_OFF_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    sendSMSMessage("RPROFF");
                    return false;
                }
                return false;
            }
        });

        // The colour is only a visual hint. The add and delete buttons send any non-empty text,
        // whatever its length or colour.
        shomareTell_ETX.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // length() counts characters, so 7 characters show red and 8 or more show black.
                if (shomareTell_ETX.length()<8) {
                    shomareTell_ETX.setTextColor(Color.RED);
                }
                else {
                    shomareTell_ETX.setTextColor(Color.BLACK);

                }
            }
        });
        // The colour hints at the 1 to 500 range that hazfRemote_BTN enforces. Enabling and
        // disabling a remote do not check that range.
        shomareRemote_ETX.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            public void afterTextChanged(Editable s) {
                // An empty field leaves the colour as it was. Double.parseDouble would throw on an
                // empty string, so it is never called on one.
                if (!shomareRemote_ETX.getText().toString().equals("")) {
                    // The value is compared as a number, so "500" stays black and "501" turns red.
                    if (Double.parseDouble(shomareRemote_ETX.getText().toString()) > 500) {
                        shomareRemote_ETX.setTextColor(Color.RED);
                    }
                    else
                    {
                        shomareRemote_ETX.setTextColor(Color.BLACK);
                    }
                }
            }
        });

        // The checks run in a fixed order: SIM number, remote field, password, then range. The
        // remote field is parsed only after it is known to be non-empty.
        hazfRemote_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (shomareRemote_ETX.getText().toString().equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره ریموت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                // Values above 500 and exactly 0 are rejected. For example, "0" and "501" show the
                // range toast, and "12" passes.
                if ((Double.parseDouble(shomareRemote_ETX.getText().toString()) > 500) || (Double.parseDouble(shomareRemote_ETX.getText().toString()) == 0)){
                    Toast.makeText(SettingremoteActivity.this, "شماره ریموت عددی بین 1 تا 500 می باشد!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed text is sent exactly as entered. For "12" with password "abcd", the
                // SMS is "abcdDR12".
                sendSMSMessage("DR" + shomareRemote_ETX.getText().toString());

            }
        });


        // Needs only the SIM number and password, because the command carries no number. The send
        // happens only after the user confirms.
        hazfRemoteALL_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                // If the preview flag is on, a yes here leads to a second confirmation dialog from
                // sendSMSMessage before anything is sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingremoteActivity.this)
                        .setTitle("توجه!")
                        .setMessage("آیا از حذف تمامی ریموت ها اطمینان دارید؟")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The catch does the same as sendSMSMessage's own failure
                                // handling: a toast, then the app's details page in system
                                // settings.
                                try {
                                    sendSMSMessage("DAR");
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(),"لطفاً دسترسی های برنامه را بررسی نمایید!",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            // Tapping no only closes the dialog, so nothing is sent.
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            }
        });

        // Same confirm-then-send flow as hazfRemoteALL_BTN, with the command DAN.
        dellAll_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingremoteActivity.this)
                        .setTitle("توجه!")
                        .setMessage("آیا از حذف تمامی شماره ها اطمینان دارید؟")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                sendSMSMessage("DAN");
                                }
                                catch(Exception e){
                                    Toast.makeText(getApplicationContext(),"لطفاً دسترسی های برنامه را بررسی نمایید!",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 100);
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert);
                builder.show();
            }
        });

        // Sends the bare SL command after the SIM number and password checks.
        sendlist_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                sendSMSMessage("SL");
            }
        });

        // The phone field's length is not checked here, so a number shown in red by the watcher is
        // still sent.
        dell_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (shomareTell_ETX.getText().toString().equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره تلفن را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed number is appended as typed. For example, "5551234" with password
                // "abcd" becomes "abcdDN5551234".
                sendSMSMessage("DN" + shomareTell_ETX.getText().toString());
            }
        });

        // Same checks as dell_BTN. The command prefix is AD instead of DN.
        add_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (shomareTell_ETX.getText().toString().equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره تلفن را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSMSMessage("AD" + shomareTell_ETX.getText().toString());
            }
        });

        // Only requires the remote field to be non-empty. For example, "7" with password "abcd"
        // sends "abcdENR7".
        activeRemote_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (shomareRemote_ETX.getText().toString().equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره ریموت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSMSMessage("ENR" + shomareRemote_ETX.getText().toString());
            }
        });

        // Same checks as activeRemote_BTN. The command prefix is DSR.
        disableRemote_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etxtPassword.equals("")){
                    Toast.makeText(getApplicationContext(),"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (shomareRemote_ETX.getText().toString().equals("")) {
                    Toast.makeText(SettingremoteActivity.this, "لطفاً شماره ریموت را وارد نمایید!",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSMSMessage("DSR" + shomareRemote_ETX.getText().toString());
            }
        });
    }
    /**
     * Every send on this screen goes through this method. It puts the stored password in front of
     * the command, then sends either after a confirmation or at once, depending on the flag read
     * in onCreate. No result is returned. The outcome is shown only by toasts, and on failure by
     * opening the settings page.
     */
    public void sendSMSMessage(String message2send) {
        // The password goes directly in front with no separator, so password "abcd" and command
        // "SL" give "abcdSL".
        message=etxtPassword+ message2send;
        // The preview flag decides the path. true shows a dialog built from the message and
        // recipient as they are now. false sends at once in the else branch.
        if (Pishnamaiesh_SMS ==true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Are you sure you want to send SMS?")
                    .setMessage("Send Message : " + message + "\n" + "To : " + etxtPhoneNumber)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The yes button reads the message field when it is tapped, not when the
                        // dialog was built. It sends whatever text the most recent call stored
                        // there.
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                // Both delivery callback arguments are null, so the toast that
                                // follows means only that the call returned without an exception.
                                // It does not mean the message was delivered.
                                smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                // After any exception in the send, the app's details page in
                                // system settings is opened, with request code 100.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 100);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // Tapping no closes the dialog without sending. The message field keeps
                        // the text that was not sent.
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
        else {
            // This path has no confirmation and uses the same send and failure handling as the
            // dialog's yes button.
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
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
