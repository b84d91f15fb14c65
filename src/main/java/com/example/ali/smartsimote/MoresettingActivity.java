/*
 * Screen that sends short text commands by SMS to a phone number kept in the "MyPrefs"
 * SharedPreferences file, and stores some of the sent values back there. onCreate reads the phone
 * number, password and saved names and times once, shows them, and attaches a click listener to
 * every button and toggle. Each sending button checks that the cached phone number and password
 * are non-empty and then builds a command string for sendSMSMessage, which puts the password in
 * front and either sends at once or asks first, depending on the preview flag. The date dialog and
 * onTimeSet fill the zero-padded date and time fields that the set-time button reads, so both
 * pickers must be used before that command can go out.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.Calendar;

/**
 * Implements TimePickerDialog.OnTimeSetListener so the time picker created in the time button's
 * listener can report back through this activity's onTimeSet.
 */
public class MoresettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Opened in onCreate from the MyPREFERENCES file in private mode; every listener reads and
     * writes through this one instance.
     */
    SharedPreferences sharedpreferences1;
    /**
     * The file name passed to getSharedPreferences. Keys such as "phone1", "Password1",
     * "namerele1" and "faalPass1" live in this file.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;


    /**
     * etxtPhoneNumber and etxtPassword are read once in onCreate and never reloaded, so a change
     * saved elsewhere is not seen until the activity is created again. yeare, monthOfYearm and
     * dayOfMonthm are set by the date dialog, and hor and mini by onTimeSet. All of them stay null
     * until their picker fires. message holds the last body built by sendSMSMessage.
     */
    String message,etxtPhoneNumber, etxtPassword ,yeare,monthOfYearm,dayOfMonthm,hor,mini;
    /**
     * Mirrors the "Pishnamaiesh_1_SMS" preference. sendSMSMessage reads it to choose between
     * confirming first and sending directly. It is set in onCreate and updated by the preview
     * toggle.
     */
    Boolean Pishnamaiesh_SMS;

    /**
     * Kept as a field, unlike the other buttons, because onTimeSet sits outside onCreate and
     * writes the chosen time into its label.
     */
    Button time;

    TextView baner ;
    /**
     * Inflates the layout, applies one asset typeface, loads the saved values into the views, asks
     * for phone and SMS permissions, and wires every listener. It does not send anything itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moresetting);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // prevent rotating screen
        // Must run before the getString and getBoolean calls below and before any listener fires,
        // since all of them use sharedpreferences1.
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        baner = (TextView)findViewById(R.id.banerMoreSetting_TXT);
        TextView zamavaNameRele_TXT = (TextView)findViewById(R.id.zamavaNameRele_TXT);
        TextView namerele1_TXT = (TextView)findViewById(R.id.namerele1_TXT);
        TextView namerele2_TXT = (TextView)findViewById(R.id.namerele2_TXT);
        TextView saniyeh1_TXT = (TextView)findViewById(R.id.saniyeh1_TXT);
        TextView saniyeh2_TXT = (TextView)findViewById(R.id.saniyeh2_TXT);
        TextView zamann_TXT = (TextView)findViewById(R.id.zamann_TXT);
        TextView version_TXT = (TextView)findViewById(R.id.version_TXT);

        EditText namerele1_ETX = (EditText)findViewById(R.id.namerele1_ETX);
        EditText namerele2_ETX = (EditText)findViewById(R.id.namerele2_ETX);
        EditText zamanRele_1_EXT = (EditText)findViewById(R.id.zamanRele_1_EXT);
        EditText zamanRele_2_EXT = (EditText)findViewById(R.id.zamanRele_2_EXT);

        TextView zamanVaTarikh_TXT = (TextView)findViewById(R.id.zamanVaTarikh_TXT);
        TextView noeTaghvim_TXT = (TextView)findViewById(R.id.noeTaghvim_TXT);
        TextView tanzimatBarname_TXT = (TextView)findViewById(R.id.tanzimatBarname_TXT);
        TextView faalPass_TXT = (TextView)findViewById(R.id.faalPass_TXT);
        TextView pishnamayeshSMS_TXT = (TextView)findViewById(R.id.pishnamayeshSMS_TXT);

        ToggleButton faalPass_TGB = (ToggleButton)findViewById(R.id.faalPass_TGB);
        ToggleButton pishnamayesh_TGB = (ToggleButton)findViewById(R.id.pishnamayesh_TGB);

        Button  language_BTN = (Button)findViewById(R.id.language_BTN);
        Button  miladiTarikh_BTN = (Button)findViewById(R.id.miladiTarikh_BTN);
        Button ersalTime_BTN = (Button)findViewById(R.id.ersalTime_BTN);
        Button backMoreSetting_BTN = (Button)findViewById(R.id.backMoreSetting_BTN);

        time = (Button) findViewById(R.id.time_BTN);
        final Button date = (Button) findViewById(R.id.date_BTN);
        final Button nameRele_1_BTN = (Button) findViewById(R.id.nameRele_1_BTN);
        final Button nameRele_2_BTN = (Button) findViewById(R.id.nameRele_2_BTN);
        final Button deletename_1_BTN = (Button) findViewById(R.id.deletename_1_BTN);
        final Button deletename_2_BTN = (Button) findViewById(R.id.deletename_2_BTN);
        final Button ZamanRele_1_BTN = (Button) findViewById(R.id.ZamanRele_1_BTN);
        final Button ZamanRele_2_BTN = (Button) findViewById(R.id.ZamanRele_2_BTN);
        final Button version_BTN = (Button) findViewById(R.id.version_BTN);

        // The typeface is loaded once and shared by every text view, button, toggle and edit field
        // in the list below.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");

        baner.setTypeface(yekan);
        zamanVaTarikh_TXT.setTypeface(yekan);
        noeTaghvim_TXT.setTypeface(yekan);
        tanzimatBarname_TXT.setTypeface(yekan);
        faalPass_TXT.setTypeface(yekan);
        pishnamayeshSMS_TXT.setTypeface(yekan);
        faalPass_TGB.setTypeface(yekan);
        pishnamayesh_TGB.setTypeface(yekan);
        language_BTN.setTypeface(yekan);
        miladiTarikh_BTN.setTypeface(yekan);
        ersalTime_BTN.setTypeface(yekan);
        time.setTypeface(yekan);
        date.setTypeface(yekan);
        zamavaNameRele_TXT.setTypeface(yekan);
        namerele1_TXT.setTypeface(yekan);
        namerele2_TXT.setTypeface(yekan);
        namerele1_ETX.setTypeface(yekan);
        namerele2_ETX.setTypeface(yekan);
        nameRele_1_BTN.setTypeface(yekan);
        nameRele_2_BTN.setTypeface(yekan);
        deletename_1_BTN.setTypeface(yekan);
        deletename_2_BTN.setTypeface(yekan);
        ZamanRele_1_BTN.setTypeface(yekan);
        ZamanRele_2_BTN.setTypeface(yekan);
        zamanRele_1_EXT.setTypeface(yekan);
        zamanRele_2_EXT.setTypeface(yekan);
        saniyeh1_TXT.setTypeface(yekan);
        saniyeh2_TXT.setTypeface(yekan);
        zamann_TXT.setTypeface(yekan);
        version_TXT.setTypeface(yekan);
        version_BTN.setTypeface(yekan);

        // Empty string is the default for a missing key. Each sending listener treats "" as not
        // set and shows a toast instead of sending.
        etxtPhoneNumber = sharedpreferences1.getString("phone1","");
        etxtPassword = sharedpreferences1.getString("Password1","");

        // Fills the name and time fields from their saved values, or leaves them empty if nothing
        // has been saved under those keys.
        namerele1_ETX.setText(sharedpreferences1.getString("namerele1",""));
        namerele2_ETX.setText(sharedpreferences1.getString("namerele2",""));
        zamanRele_1_EXT.setText(sharedpreferences1.getString("zamanRele_1",""));
        zamanRele_2_EXT.setText(sharedpreferences1.getString("zamanRele_2",""));


        // Defaults to false, so preview is off until the user turns it on.
        pishnamayesh_TGB.setChecked(sharedpreferences1.getBoolean("Pishnamaiesh_1_SMS",false));

        // Copies the toggle's restored state into Pishnamaiesh_SMS. sendSMSMessage reads the
        // field, not the toggle.
        if(pishnamayesh_TGB.isChecked()==false){
            Pishnamaiesh_SMS=false;
        }else {
            Pishnamaiesh_SMS=true;
        }

        noeTaghvim_TXT.setFocusableInTouchMode(true);


        // Both permission requests share code 100. No onRequestPermissionsResult is defined here,
        // so a denial is only noticed when sending fails. SEND_SMS rides with CALL_PHONE, since a
        // second request made while one is showing is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS}, 100);
            }
        }

        // Handles the case where CALL_PHONE was already granted but SEND_SMS was not. The first
        // block then asks for nothing, so this block asks for SEND_SMS alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 100);
            }
        }
        // Defaults to true, so the toggle shows checked when "faalPass1" has never been saved.
        faalPass_TGB.setChecked(sharedpreferences1.getBoolean("faalPass1",true));

        // Sends the fixed code "SV" once the phone and password checks pass. Nothing is stored.
        version_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every sending listener runs the same checks in the same order: phone number
                // first, then password. Only the first check that fails shows its toast.
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage("SV");
                }
            }
        });



        // Sends "R2N" with nothing after it and clears the saved "namerele2" value. The text still
        // in namerele2_ETX is left on screen.
        deletename_2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    // With preview on, sendSMSMessage returns as soon as the dialog opens. The
                    // preference below is then written before the user answers, whether the
                    // message is later sent or not.
                    sendSMSMessage("R2N");
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele2", "");
                    editor.commit();
                }
            }
        });

        // Same as the listener for the second name, but sends "R1N" and clears "namerele1".
        deletename_1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage("R1N");
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele1", "");
                    editor.commit();
                }
            }
        });



        // Opens SettingActivity without finishing this one. backButtonHandler, by contrast, also
        // calls finish().
        backMoreSetting_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCommands = new Intent(MoresettingActivity.this,SettingActivity.class);
                startActivity(intentCommands);
            }
        });



        // Builds the set-time command. It checks the phone number, password, time label and date
        // label in that order and sends only when all four pass.
        ersalTime_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (time.getText().toString().equals("تنظیم زمان")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً زمان را تنظیم کنید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (date.getText().toString().equals("تنظیم تاریخ")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً تاریخ را تنظیم کنید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    // Joins the parts with no separators. For example, month index 2, day 7, hour
                    // 9 and minute 30 pad to "03", "07", "09" and "30", giving "TS" + year +
                    // "03070930". Both month and day are always two digits, which keeps the fields
                    // at fixed widths.
                    sendSMSMessage("TS"+yeare+monthOfYearm+dayOfMonthm+hor+mini);
                }
            }
        });

        // Sends "R1T" followed by the text of zamanRele_1_EXT and then saves that text under
        // "zamanRele_1". Any non-empty text is accepted; its content is not checked.
        ZamanRele_1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (zamanRele_1_EXT.getText().toString().equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً زمان رله اول را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    // The field is read twice, once for the SMS and once for the preference. Both
                    // reads happen in the same click, so they give the same text.
                    sendSMSMessage(("R1T"+zamanRele_1_EXT.getText().toString()));
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("zamanRele_1", zamanRele_1_EXT.getText().toString());
                    editor.commit();
                }

            }
        });

        // Same flow as the first time button, but for zamanRele_2_EXT, the "R2T" prefix and the
        // "zamanRele_2" key.
        ZamanRele_2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (zamanRele_2_EXT.getText().toString().equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً زمان رله دوم را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage(("R2T"+zamanRele_2_EXT.getText().toString()));
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("zamanRele_2", zamanRele_2_EXT.getText().toString());
                    editor.commit();
                }

            }
        });

        // Sends "R2N" followed by the typed name and stores the name under "namerele2". An empty
        // field is rejected here; the delete button sends "R2N" with nothing after it.
        nameRele_2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (namerele2_ETX.getText().toString().equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً نام رله را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage(("R2N"+namerele2_ETX.getText().toString()));
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele2", namerele2_ETX.getText().toString());
                    editor.commit();
                }
            }
        });


        // Same as the second name button, but with namerele1_ETX, the "R1N" prefix and the
        // "namerele1" key.
        nameRele_1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else if (namerele1_ETX.getText().toString().equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً نام رله را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage(("R1N"+namerele1_ETX.getText().toString()));
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele1", namerele1_ETX.getText().toString());
                    editor.commit();
                }
            }
        });
        // Sends the fixed code "CD" after the phone and password checks. Nothing is stored.
        miladiTarikh_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage("CD");
                }
            }
        });

        // Sends the fixed code "CL" after the phone and password checks. Nothing is stored.
        language_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtPhoneNumber.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً شماره سیم کارت را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else  if (etxtPassword.equals("")) {
                    Toast toast=Toast.makeText(MoresettingActivity.this,"لطفاً کلمه عبور دستگاه را وارد نمایید!",Toast.LENGTH_SHORT);
                    toast.show();
                }else {
                    sendSMSMessage("CL");

                }
            }
        });




        // By the time onClick runs, the toggle has already flipped, so isChecked() gives the new
        // state. That state is saved, shown in a toast, and copied into Pishnamaiesh_SMS so the
        // next send uses it without reloading preferences.
        pishnamayesh_TGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                // The preference and the field are changed together in each branch. If only one
                // were updated, the stored setting and the behaviour of the current screen would
                // disagree.
                if (pishnamayesh_TGB.isChecked() == true) {
                    editor.putBoolean("Pishnamaiesh_1_SMS",true);
                    editor.commit();
                    Toast toast = Toast.makeText(MoresettingActivity.this, "پیش نمایش پیامک فعال شد!", Toast.LENGTH_SHORT);
                    toast.show();
                    Pishnamaiesh_SMS=true;
                } else {
                    editor.putBoolean("Pishnamaiesh_1_SMS",false);
                    editor.commit();
                    Toast toast = Toast.makeText(MoresettingActivity.this, "پیش نمایش پیامک غیر فعال شد!", Toast.LENGTH_SHORT);
                    toast.show();
                    Pishnamaiesh_SMS=false;
                }
            }
        });

        // Saves the new toggle state under "faalPass1" and shows a toast. This screen only writes
        // the value; it never reads it back apart from setting the toggle in onCreate.
        faalPass_TGB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                if (faalPass_TGB.isChecked() == true) {
                    editor.putBoolean("faalPass1",true);
                    editor.commit();
                    Toast toast = Toast.makeText(MoresettingActivity.this, "رمز ورود برنامه فعال شد!", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    editor.putBoolean("faalPass1",false);
                    editor.commit();
                    Toast toast = Toast.makeText(MoresettingActivity.this, "رمز ورود برنامه غیرفعال شد!", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });


        // Opens a Persian-calendar date dialog that starts on today's Persian date. The chosen
        // date is kept in the three date fields and shown on the date button.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PersianCalendar is created on every click, so the dialog always opens on
                // the current day rather than on the last date picked.
                PersianCalendar now =new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // The year is kept as Integer.toString gives it, with no padding.
                                yeare=Integer.toString(year);
                                // The listener receives a month index that needs 1 added to get
                                // the month number. For example, index 0 gives "1", which the
                                // chain below turns into "01".
                                monthOfYearm=Integer.toString(monthOfYear+1);
                                dayOfMonthm=Integer.toString(dayOfMonth);

                                // Only single-digit values 1 to 9 are padded, so months 10 to 12
                                // pass through unchanged and every month ends up two characters
                                // long.
                                if(monthOfYearm.equals("1")==true){
                                    monthOfYearm="01";
                                }else if(monthOfYearm.equals("2")==true){
                                    monthOfYearm="02";
                                }else if(monthOfYearm.equals("3")==true){
                                    monthOfYearm="03";
                                }
                                else if(monthOfYearm.equals("4")==true){
                                    monthOfYearm="04";
                                }
                                else if(monthOfYearm.equals("5")==true){
                                    monthOfYearm="05";
                                }
                                else if(monthOfYearm.equals("6")==true){
                                    monthOfYearm="06";
                                }
                                else if(monthOfYearm.equals("7")==true){
                                    monthOfYearm="07";
                                }
                                else if(monthOfYearm.equals("8")==true){
                                    monthOfYearm="08";
                                }
                                else if(monthOfYearm.equals("9")==true){
                                    monthOfYearm="09";
                                }

                                // Day padding works the same way. For example, 5 becomes "05",
                                // while 10 to 31 already have two digits and are left as they are.
                                if(dayOfMonthm.equals("1")==true){
                                    dayOfMonthm="01";
                                }else if(dayOfMonthm.equals("2")==true){
                                    dayOfMonthm="02";
                                }else if(dayOfMonthm.equals("3")==true){
                                    dayOfMonthm="03";
                                }
                                else if(dayOfMonthm.equals("4")==true){
                                    dayOfMonthm="04";
                                }
                                else if(dayOfMonthm.equals("5")==true){
                                    dayOfMonthm="05";
                                }
                                else if(dayOfMonthm.equals("6")==true){
                                    dayOfMonthm="06";
                                }
                                else if(dayOfMonthm.equals("7")==true){
                                    dayOfMonthm="07";
                                }
                                else if(dayOfMonthm.equals("8")==true){
                                    dayOfMonthm="08";
                                }
                                else if(dayOfMonthm.equals("9")==true){
                                    dayOfMonthm="09";
                                }
                                // Changing this label is also what lets the date check in the
                                // set-time listener pass.
                                date.setText(yeare+"/"+monthOfYearm+"/"+ dayOfMonthm);
                            }
                        },
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                // The dialog is shown under the fragment tag "tpd", the same tag the time dialog
                // uses.
                datePickerDialog.setThemeDark(true);
                datePickerDialog.show(getFragmentManager(), "tpd");
            }
        });

        // Opens a time dialog that reports through this activity's onTimeSet.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersianCalendar now =new PersianCalendar();
                // The first hour and minute come from PersianCalendar fields, and the last
                // argument passes false.
                TimePickerDialog ttpd = TimePickerDialog.newInstance(MoresettingActivity.this, now.get(PersianCalendar.HOUR_OF_DAY), now.get(PersianCalendar.MINUTE), false);
                ttpd.show(getFragmentManager(), "tpd");


                ttpd.setTitle("تنظیم ساعت");
                // The hour and minute are read again from java.util.Calendar and handed to
                // setStartTime after show() has already been called.
                Calendar cal = Calendar.getInstance();
                int hh = cal.get(Calendar.HOUR_OF_DAY);
                int mm = cal.get(Calendar.MINUTE);

                ttpd.setStartTime(hh,mm);
            }
        });

    }



    /**
     * Builds the SMS body as password + command. For example, with password "1234" and text "R1T5"
     * the body is "1234R1T5"; the two are joined with no separator. When Pishnamaiesh_SMS is
     * true, the body and recipient are shown in a confirm dialog first and nothing is sent until
     * the user accepts it.
     */
    public void sendSMSMessage(String text) {
        // message is a field, so the confirm dialog's button reads it when clicked. Any later call
        // to this method replaces the value.
        message=etxtPassword+text;

         // In the preview branch the SmsManager call is made only inside the positive button. The
         // negative button does nothing, and this method returns as soon as the dialog is shown.
         if (Pishnamaiesh_SMS==true) {
             AlertDialog.Builder builder = new AlertDialog.Builder(this)
                     .setTitle("Are you sure you want to send SMS?")
                     .setMessage("Send Message : " + message + "\nTo : " + etxtPhoneNumber)
                     .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                             // sendTextMessage is called with null sent and delivery intents, so a
                             // result is not reported back here. The toast that follows only means
                             // the call did not throw.
                             try {
                                 SmsManager smsManager = SmsManager.getDefault();
                                 smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                                 Toast.makeText(getApplicationContext(), "پیام ارسال شد!",
                                         Toast.LENGTH_LONG).show();
                             } catch (Exception e) {
                                 Toast.makeText(getApplicationContext(),
                                         "لطفاً دسترسی های برنامه را بررسی نمایید!",
                                         Toast.LENGTH_LONG).show();
                                 e.printStackTrace();

                                 // Opens this app's system settings page, for example so the user
                                 // can grant a permission that has been refused. Request code 100
                                 // matches the permission requests in onCreate.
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
                     .setIcon(android.R.drawable.ic_dialog_alert);
             builder.show();
         }else {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(etxtPhoneNumber, null, message, null, null);
                Toast.makeText(getApplicationContext(), "پیام ارسال شد!",
                        Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        "لطفاً دسترسی های برنامه را بررسی نمایید!",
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

    /**
     * Called by the time dialog with an hour and a minute. Each is turned into a two-digit string
     * for the set-time command and shown on the time button.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        hor=Integer.toString(hourOfDay);
        mini=Integer.toString(minute);

        // Values 0 to 9 get a leading zero. For example, hour 7 and minute 5 become "07" and "05",
        // while hour 14 stays "14".
        if (hor.equals("0")==true){
            hor="00";
        }else if(hor.equals("1")==true){
            hor="01";
        }else if(hor.equals("2")==true){
            hor="02";
        }else if(hor.equals("3")==true){
            hor="03";
        }else if(hor.equals("4")==true){
            hor="04";
        }else if(hor.equals("5")==true){
            hor="05";
        }else if(hor.equals("6")==true){
            hor="06";
        }else if(hor.equals("7")==true){
            hor="07";
        }else if(hor.equals("8")==true){
            hor="08";
        }else if(hor.equals("9")==true){
            hor="09";
        }

        if (mini.equals("0")==true){
            mini="00";
        }else if(mini.equals("1")==true){
            mini="01";
        }else if(mini.equals("2")==true){
            mini="02";
        }else if(mini.equals("3")==true){
            mini="03";
        }else if(mini.equals("4")==true){
            mini="04";
        }else if(mini.equals("5")==true){
            mini="05";
        }else if(mini.equals("6")==true){
            mini="06";
        }else if(mini.equals("7")==true){
            mini="07";
        }else if(mini.equals("8")==true){
            mini="08";
        }else if(mini.equals("9")==true){
            mini="09";
        }
        // For example, this gives the label "07:05". Replacing the fixed starting text is what the
        // set-time listener checks for.
        time.setText(hor+":"+mini);
    }

    /**
     * The back key goes through backButtonHandler, so it always opens SettingActivity instead of
     * returning to whatever screen came before.
     */
    @Override
    public void onBackPressed() {
       backButtonHandler();

    }



    /**
     * Starts SettingActivity and then finishes this activity, so pressing back there does not
     * return here.
     */
    public void backButtonHandler() {

        Intent intentCommands = new Intent(MoresettingActivity.this, SettingActivity.class);
        startActivity(intentCommands);
        finish();
    }
}
