/*
 * Robolectric tests of SettingActivity, where the SIM number, device password and app password are
 * edited and the charge formulas are sent. The text fields save to preferences on every change,
 * with no button press. The formula buttons send CF or AC followed by the typed formula, and CF
 * also stores it. An empty CF formula waits for a confirm dialog, then sends CF alone and stores
 * "". An empty AC formula or a two-digit device password stops the send with a toast.
 */
package com.example.ali.smartsimote;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.lastSms;
import static com.example.ali.smartsimote.TestSupport.prefs;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void open() {
        setUpDevice();
        // A formula is stored before the activity is built so the empty-formula test has a value
        // to clear.
        prefs().edit().putString("formolSharzh1_1", "*140*11#").commit();
        activity = Robolectric.setupActivity(SettingActivity.class);
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void everyKeystrokeSavesTheSettings() {
        // The field starts filled from the stored phone1.
        assertEquals("09120000000", field(R.id.shomaresimkart_ETX).getText().toString());
        field(R.id.shomaresimkart_ETX).setText("09351111111");
        field(R.id.etxtPass_ETX).setText("5678");
        // The mahalNasb_EXT field writes PasswordApp1, the password LoginActivity checks.
        field(R.id.mahalNasb_EXT).setText("2468");
        assertEquals("09351111111", prefs().getString("phone1", null));
        assertEquals("5678", prefs().getString("Password1", null));
        assertEquals("2468", prefs().getString("PasswordApp1", null));
        // The clear button leaves the field empty, and phone1 follows as an empty string.
        activity.findViewById(R.id.clear_BTN).performClick();
        assertEquals("", prefs().getString("phone1", null));
    }

    @Test
    public void chargeFormulaIsSentAndSaved() {
        field(R.id.formolSharzh_EXT).setText("*555*4#");
        activity.findViewById(R.id.formolSharzh_BTN).performClick();
        // The body is the stored password, CF, then the formula exactly as typed.
        assertEquals("09120000000: 1234CF*555*4#", lastSms());
        assertEquals("*555*4#", prefs().getString("formolSharzh1_1", null));

        field(R.id.formolVaRamzSharzh_EXT).setText("*141*1234567890#");
        activity.findViewById(R.id.formolVaRamzSharzh_BTN).performClick();
        // AC sends the typed text without storing it in formolSharzh1_1.
        assertEquals("09120000000: 1234AC*141*1234567890#", lastSms());
    }

    @Test
    public void anEmptyFormulaClearsItOnlyAfterConfirming() {
        // The formula field starts empty here, so the click opens a dialog and keeps the old value
        // until confirm().
        activity.findViewById(R.id.formolSharzh_BTN).performClick();
        assertNull(lastSms());
        assertEquals("*140*11#", prefs().getString("formolSharzh1_1", null));
        confirm();
        assertEquals("09120000000: 1234CF", lastSms());
        assertEquals("", prefs().getString("formolSharzh1_1", null));
    }

    @Test
    public void formulaButtonsRefuseAShortPasswordAndAnEmptyCharge() {
        activity.findViewById(R.id.formolVaRamzSharzh_BTN).performClick();
        // Unlike CF, an empty AC formula is refused with a toast instead of a dialog.
        assertEquals("لطفاً فرمول شارژ را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        // Typing "12" saves it at once, so the CF click that follows sees a two-digit password and
        // refuses to send.
        field(R.id.etxtPass_ETX).setText("12");
        field(R.id.formolSharzh_EXT).setText("*555*4#");
        activity.findViewById(R.id.formolSharzh_BTN).performClick();
        assertEquals("کلمه عبور دستگاه نباید کمتر از 4 رقم باشد!", ShadowToast.getTextOfLatestToast());
        assertNull(lastSms());
    }
}
