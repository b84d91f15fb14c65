/*
 * Edits three stored settings in the shared "MyPrefs" file (phone number, device password and the
 * formolControlSharzh value) and then opens MainActivity. onCreate loads the saved values into the
 * fields and asks for call and SMS permissions on Android 6.0 and later. It also wires clear and
 * eye icons, plus text watchers that only change colors and icons. The save button writes all
 * three strings and the mode flag with a synchronous commit, asking first if any field is empty,
 * and then replaces this screen with MainActivity.
 */
package com.example.ali.smartsimote;

import android.Manifest;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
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

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.SEND_SMS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class ImportActivity extends Activity {

    SharedPreferences sharedpreferences1;
    /**
     * ChangepassActivity uses the same file name and reads the "phone1" and "Password1" entries
     * written here.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    EditText etxtPhoneNumber;
    EditText etxtPassword;
    EditText formolControlSharzh_ETX;
    /**
     * Stored under "mode1" on every save; nothing in this class changes it, so it is written as
     * true unless other code sets it.
     */
    public boolean mode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //=============Import Variables
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        etxtPhoneNumber = (EditText) findViewById(R.id.shomaresimkart_ETX);
        formolControlSharzh_ETX = (EditText) findViewById(R.id.formolControlSharzh_ETX);
        etxtPassword = (EditText) findViewById(R.id.etxtPass_ETX);
        final ImageView eye_BTN = (ImageView)findViewById(R.id.eye_BTN);
        final ImageView clear_BTN = (ImageView)findViewById(R.id.clear_BTN);
        final ImageView closeformol_BTN = (ImageView)findViewById(R.id.closeformol_BTN);
        TextView noktet6_TXT = (TextView) findViewById(R.id.noktet6_TXT);
        TextView shomaresimkart_TXT = (TextView) findViewById(R.id.shomaresimkart_TXT);
        TextView ramzVorodBarname_TXT = (TextView) findViewById(R.id.ramzVorodBarname_TXT);
        TextView ramzObourDastgah_TXT = (TextView) findViewById(R.id.ramzObourDastgah_TXT);
        Button saveinfo_BTN = (Button) findViewById(R.id.saveinfo_BTN);
        //=====================Font
        final Typeface yekan = Typeface.createFromAsset(getAssets(),"BYekan+.ttf");
        shomaresimkart_TXT.setTypeface(yekan);
        ramzVorodBarname_TXT.setTypeface(yekan);
        ramzObourDastgah_TXT.setTypeface(yekan);
        etxtPhoneNumber.setTypeface(yekan);
        etxtPassword.setTypeface(yekan);
        formolControlSharzh_ETX.setTypeface(yekan);
        saveinfo_BTN.setTypeface(yekan);
        noktet6_TXT.setTypeface(yekan);
        //===================Set EditText Value(Import)
        formolControlSharzh_ETX.setText((sharedpreferences1.getString("formolControlSharzh1", "")));
        etxtPhoneNumber.setText((sharedpreferences1.getString("phone1", "")));
        etxtPassword.setText((sharedpreferences1.getString("Password1", "")));
        //====================Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(CALL_PHONE) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, SEND_SMS}, 100);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(SEND_SMS) != PERMISSION_GRANTED && checkSelfPermission(CALL_PHONE) == PERMISSION_GRANTED) {
            // Asked alone only when CALL_PHONE is granted; otherwise the request above holds it,
            // since a second request made while one is showing is dropped.
            ActivityCompat.requestPermissions(this, new String[]{SEND_SMS}, 100);
        }
        //=====================visible clear and eye button(Import)
        if (!formolControlSharzh_ETX.getText().toString().equals("")){
            closeformol_BTN.setBackgroundResource(R.drawable.close);
        }
        if (!etxtPhoneNumber.getText().toString().equals("")){
            clear_BTN.setBackgroundResource(R.drawable.close);
        }
        if (!etxtPassword.getText().toString().equals("")){
            eye_BTN.setBackgroundResource(R.drawable.eye);
        }
        clear_BTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher, which removes the clear icon and
                // turns the now-empty field red.
                etxtPhoneNumber.setText("");

            }
        });
        closeformol_BTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Likewise, the formol watcher then hides this icon and marks the empty field red.
                formolControlSharzh_ETX.setText("");

            }
        });
        //================eyeButton
        eye_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, TYPE_NULL shows the password as plain text; release restores a
                // numeric password field. setInputType can reset the font, so the typeface is set
                // again each time.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etxtPassword.setInputType(InputType.TYPE_NULL);
                    etxtPassword.setTypeface(yekan);
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    etxtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    etxtPassword.setTypeface(yekan);
                }else return false;
                return true;
            }
        });
        //===============Formol EditTextChanged
        formolControlSharzh_ETX.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // The typeface is set in both branches, so it is reapplied on every change; the
                // icon shows only while the field has text.
                if (!formolControlSharzh_ETX.getText().toString().equals("")){
                    closeformol_BTN.setBackgroundResource(R.drawable.close);
                    formolControlSharzh_ETX.setTypeface(yekan);
                }else{
                    formolControlSharzh_ETX.setTypeface(yekan);
                    closeformol_BTN.setBackgroundResource(0);
                }
                // Text under 7 characters is red. This is only a hint, since the save button does
                // not check lengths.
                if (formolControlSharzh_ETX.length()<7){
                    formolControlSharzh_ETX.setTextColor(Color.RED);
                }else{
                    formolControlSharzh_ETX.setTextColor(Color.BLACK);
                }
            }
        });
        //===============Phone EditTextChanged
        etxtPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                if (!etxtPhoneNumber.getText().toString().equals("")){
                    clear_BTN.setBackgroundResource(R.drawable.close);
                    etxtPhoneNumber.setTypeface(yekan);
                }else {
                    etxtPhoneNumber.setTypeface(yekan);
                    clear_BTN.setBackgroundResource(0);
                }
                // An 11-character number turns black and anything shorter stays red, but saving
                // still accepts any length.
                if (etxtPhoneNumber.length()<11){
                    etxtPhoneNumber.setTextColor(Color.RED);
                }else{
                    etxtPhoneNumber.setTextColor(Color.BLACK);
                }
            }
        });
        //===============Pass EditTextChanged
        etxtPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                if (!etxtPassword.getText().toString().equals("")){
                    eye_BTN.setBackgroundResource(R.drawable.eye);
                }else {
                    eye_BTN.setBackgroundResource(0);
                }
                // The same hint for the password at 4 characters, the minimum ChangepassActivity
                // also checks for its new password.
                if (etxtPassword.length()<4){
                    etxtPassword.setTextColor(Color.RED);
                }else{
                    etxtPassword.setTextColor(Color.BLACK);
                }
            }
        });
        //=====================saveButtonExport(ImportActivity
        saveinfo_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any field is empty, a confirmation dialog appears instead of saving; choosing
                // no leaves the screen as it is with nothing written.
                if (etxtPhoneNumber.getText().toString().equals("") || etxtPassword.getText().toString().equals("") ||
                        formolControlSharzh_ETX.getText().toString().equals("")) {
                    new AlertDialog.Builder(ImportActivity.this)
                            .setTitle("اطلاعات کامل وارد نشده است!")
                            .setMessage("آیا ادامه می دهید؟")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // Saves the fields as they are, with empty ones stored as
                                        // "", so ChangepassActivity will later refuse to send when
                                        // the phone or password is empty.
                                        SharedPreferences.Editor editor = sharedpreferences1.edit();
                                        editor.putString("phone1", etxtPhoneNumber.getText().toString());
                                        editor.putString("Password1", etxtPassword.getText().toString());
                                        editor.putString("formolControlSharzh1", formolControlSharzh_ETX.getText().toString());
                                        editor.putBoolean("mode1", mode);
                                        editor.commit();
                                        Intent intent = new Intent(ImportActivity.this, MainActivity.class);
                                        startActivity(intent);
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
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    // All fields are filled: these are the same writes as the dialog path but
                    // without the try block. commit writes synchronously before MainActivity
                    // starts, and finish removes this screen so Back does not return to it.
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("phone1", etxtPhoneNumber.getText().toString());
                    editor.putString("Password1", etxtPassword.getText().toString());
                    editor.putString("formolControlSharzh1", formolControlSharzh_ETX.getText().toString());
                    editor.putBoolean("mode1", mode);
                    editor.commit();
                    Intent intent = new Intent(ImportActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
