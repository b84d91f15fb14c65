/*
 * Drives a remote device by SMS and phone call from a single portrait screen. onCreate loads the
 * target number, the device password and the Pishnamaiesh_SMS flag from the "MyPrefs" preferences
 * once, then wires five image buttons and three text buttons. The four relay buttons and
 * sharzhStatus pass a command to sendSMSMessage, which puts the stored password in front of it and
 * sends either at once or, when the flag is set, after a yes/no dialog. vaziatDastgah_BTN sends
 * CHECK the same way but with no password, and the call button dials the stored number. A failed
 * send or call opens this app's system settings page.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    /**
     * Handle on the private "MyPrefs" file, set in onCreate and read again by the call button and
     * by call() to get the current number.
     */
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Number and password are cached once in onCreate. The relay, sharzhStatus and
     * vaziatDastgah_BTN handlers use these copies, so values saved to the preferences later are
     * not seen until onCreate runs again. message holds the last text built by sendSMSMessage.
     */
    String etxtPassword, etxtPhoneNumber, message;
    Button vaziatDastgah_BTN, sharzhStatus, tanzimat_BTN;
    /**
     * Filled from getBoolean, which returns a primitive that is then boxed, so it is never null
     * after onCreate and the unboxing in the if checks cannot throw. When true, each SMS is shown
     * in a yes/no dialog before it is sent.
     */
    Boolean Pishnamaiesh_SMS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TextView rel1 = (TextView) findViewById(R.id.rel1);
        TextView rel2 = (TextView) findViewById(R.id.rel2);
        tanzimat_BTN = (Button) findViewById(R.id.tanzimat_BTN);
        final ImageButton relehOff_1_BTN = (ImageButton) findViewById(R.id.relehOff_1_BTN);
        final ImageButton relehON_1_BTN = (ImageButton) findViewById(R.id.relehON_1_BTN);
        final ImageButton relehOff_2_BTN = (ImageButton) findViewById(R.id.relehOff_2_BTN);
        final ImageButton relehON_2_BTN = (ImageButton) findViewById(R.id.relehON_2_BTN);
        final ImageButton call_BTN = (ImageButton) findViewById(R.id.call_BTN);
        sharzhStatus = (Button) findViewById(R.id.sharzhStatus);
        vaziatDastgah_BTN = (Button) findViewById(R.id.vaziatDastgah_BTN);
        // Loaded from the app's assets folder. createFromAsset throws if the file is absent, which
        // would stop onCreate before any listener is set.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        tanzimat_BTN.setTypeface(yekan);
        sharzhStatus.setTypeface(yekan);
        vaziatDastgah_BTN.setTypeface(yekan);
        rel1.setTypeface(yekan);
        rel2.setTypeface(yekan);

        // Runtime permissions exist only from API 23; below that both permissions are granted at
        // install and these checks are skipped. Both requests use code 100. A refusal shows up
        // later as an exception caught in the call or send paths, which then open the settings
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (this.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS}, 100);
            }

        // SEND_SMS alone is asked for only when CALL_PHONE is already granted: the request above
        // asks for both, and a second request made while one is showing is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (this.checkSelfPermission(android.Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED && this.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.SEND_SMS}, 100);
            }

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty string is the default for a number or password that was never saved. The
        // handlers treat "" as missing and show a toast instead of sending.
        etxtPhoneNumber = sharedpreferences.getString("phone1", "");
        etxtPassword = sharedpreferences.getString("Password1", "");
        // Defaults to false, so when no setting has been saved, messages go out without the
        // confirmation dialog.
        Pishnamaiesh_SMS = sharedpreferences.getBoolean("Pishnamaiesh_1_SMS", false);

        call_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The return value tells the view whether this event was consumed. Returning true
                // on ACTION_DOWN is what makes the later events of the gesture reach this
                // listener.
                boolean isPress = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Swaps in the pressed image by hand, because a touch listener that consumes
                    // the event keeps the view's own onTouchEvent, and its pressed-state handling,
                    // from running.
                    call_BTN.setBackgroundResource(R.drawable.callpress);
                    isPress = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // only the press is reported as consumed, the release is not
                    call_BTN.setBackgroundResource(R.drawable.call);
                    // Read fresh from the preferences instead of the cached field, which this
                    // local shadows. call() reads the same key again.
                    String etxtPhoneNumber = sharedpreferences.getString("phone1", "");
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(MainActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // ACTION_CALL needs CALL_PHONE. Without it, startActivity throws a
                            // SecurityException, which lands in the catch below.
                            call();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            // Builds a "package:" URI from this app's package name and opens the
                            // system app-details screen, where the user can grant the missing
                            // permission.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 100);
                        }
                    }
                }
                return isPress;
            }

        });
        // Same press and release pattern as the call button, except that the release also returns
        // true. Any other action, such as ACTION_MOVE, returns false. The number is checked before
        // the password, so when both are empty only the number toast appears.
        relehON_2_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPress = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    relehON_2_BTN.setBackgroundResource(R.drawable.green_button3);
                    isPress = true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    relehON_2_BTN.setBackgroundResource(R.drawable.green_button2);
                    isPress = true;
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        // Sends the password followed by R2ON; the text format is built in
                        // sendSMSMessage.
                        sendSMSMessage("R2ON");
                    }
                }

                return isPress;
            }

        });

        relehOff_2_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPress = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    relehOff_2_BTN.setBackgroundResource(R.drawable.red_button3);
                    isPress = true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    relehOff_2_BTN.setBackgroundResource(R.drawable.red_button2);
                    isPress = true;
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        // Relay 2 off: same checks as above, then sends R2OFF.
                        sendSMSMessage("R2OFF");
                    }
                }

                return isPress;
            }

        });

        relehON_1_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPress = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    relehON_1_BTN.setBackgroundResource(R.drawable.green_button3);
                    isPress = true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    relehON_1_BTN.setBackgroundResource(R.drawable.green_button2);
                    isPress = true;
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        // Relay 1 on: sends R1ON after the same number and password checks.
                        sendSMSMessage("R1ON");
                    }
                }

                return isPress;
            }

        });

        relehOff_1_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPress = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    relehOff_1_BTN.setBackgroundResource(R.drawable.red_button3);
                    isPress = true;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    relehOff_1_BTN.setBackgroundResource(R.drawable.red_button2);
                    isPress = true;
                    if (etxtPhoneNumber.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else if (etxtPassword.equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    } else {
                        // Relay 1 off: sends R1OFF.
                        sendSMSMessage("R1OFF");
                    }
                }

                return isPress;
            }

        });

        // A plain click listener with no image swap. It sends CC with the password in front after
        // the same number and password checks.
        sharzhStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                } else if (etxtPassword.equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                } else {
                    sendSMSMessage("CC");
                }
            }
        });


        // Sends the bare text CHECK. Only the number is checked, and the password is neither
        // required nor put in front of the text, unlike every other command here. The code repeats
        // the two branches of sendSMSMessage with a fixed text.
        vaziatDastgah_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (etxtPhoneNumber.equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                } else if (Pishnamaiesh_SMS) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Are you sure you want to send SMS?")
                            .setMessage("Send Message : " + "CHECK" + "\n" + "To : " + etxtPhoneNumber)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        SmsManager smsManager = SmsManager.getDefault();
                                        // The sent and delivery intents are null, so no report
                                        // comes back. The toast below means only that the send
                                        // call returned without throwing.
                                        smsManager.sendTextMessage(etxtPhoneNumber, null, "CHECK", null, null);
                                        Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_SHORT).show();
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
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    try {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(etxtPhoneNumber, null, "CHECK", null, null);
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
        });

        tanzimat_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen and finishes this one, so this instance and its cached
                // number and password are dropped.
                Intent intentCommands = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intentCommands);
                finish();
            }
        });
    }


    /**
     * Reads the number again from the preferences, so it dials whatever is saved now even if the
     * cached field is stale. The caller has already ruled out an empty number. It throws
     * SecurityException when CALL_PHONE is not granted, and the call button catches that.
     */
    private void call() {
        //Creating a Intent
        String etxtPhoneNumber = sharedpreferences.getString("phone1", "");
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + etxtPhoneNumber));
        startActivity(intent);
    }


    /**
     * Back is intercepted to ask for confirmation instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("خروج از برنامه");
        alertDialog.setMessage("آیا مایل به خروج از برنامه هستید؟");

        alertDialog.setPositiveButton("بلی", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // finish closes this activity. finishAffinity also closes the activities below it
                // in the task that share its affinity, so the app exits instead of going back to
                // an earlier screen.
                finish();
                finishAffinity();
            }
        });

        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the text as password plus command with no separator: for example, password abc and
     * command R1ON give "abcR1ON". Callers check that the number and password are non-empty first.
     * When Pishnamaiesh_SMS is true, it shows the text and number in a dialog and sends only on
     * yes; otherwise it sends at once.
     */
    public void sendSMSMessage(final String command) {

        // Stored in the field, not in a local. The dialog's yes callback reads the field when it
        // is tapped, not when the dialog is built.
        message = etxtPassword + command;
        if (Pishnamaiesh_SMS) {
            new AlertDialog.Builder(this)
                    .setTitle("Are you sure you want to send SMS?")
                    .setMessage("Send Message : " + message + "\n" + "To : " + etxtPhoneNumber)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                SmsManager smsManager = SmsManager.getDefault();
                                // Exceptions thrown here, for example a SecurityException when
                                // SEND_SMS is not granted, lead to the toast and the settings page
                                // below.
                                smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                                Toast.makeText(getApplicationContext(), "پیام ارسال شد!", Toast.LENGTH_SHORT).show();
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
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // An empty body is enough, because an AlertDialog button dismisses the
                        // dialog after its listener runs, so no works as a plain cancel.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                // The immediate path, taken when Pishnamaiesh_SMS is false. It uses the same send
                // and failure handling as the dialog's yes button.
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
