/*
 * Robolectric tests of ImportActivity, the form that stores the device's SIM number, device
 * password and charge formula before MainActivity opens. The first test walks the form. A short
 * number shows red text, the clear button empties the field, and the full number shows black.
 * Holding the eye button shows the password and releasing it hides it again. Saving with every
 * field filled stores phone1, Password1 and formolControlSharzh1, starts MainActivity and
 * finishes. The second test leaves the charge formula empty and expects a dialog that holds the
 * save until it is confirmed.
 */
package com.example.ali.smartsimote;

import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.grantPermissions;
import static com.example.ali.smartsimote.TestSupport.prefs;
import static com.example.ali.smartsimote.TestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {

    @Test
    public void savesTheDeviceThenOpensMain() {
        // Permissions are granted before the screen is built so it does not stop at a permission
        // request.
        grantPermissions();
        ImportActivity activity = Robolectric.setupActivity(ImportActivity.class);
        EditText phone = activity.findViewById(R.id.shomaresimkart_ETX);
        EditText password = activity.findViewById(R.id.etxtPass_ETX);
        phone.setText("0912");
        assertEquals(Color.RED, phone.getCurrentTextColor());
        activity.findViewById(R.id.clear_BTN).performClick();
        assertEquals("", phone.getText().toString());
        phone.setText("09120000000");
        assertEquals(Color.BLACK, phone.getCurrentTextColor());
        password.setText("1234");
        press(activity.findViewById(R.id.eye_BTN), MotionEvent.ACTION_DOWN);
        // Input type 0 is InputType.TYPE_NULL, so while the button is held the digits are shown in
        // plain text.
        assertEquals(0, password.getInputType());
        press(activity.findViewById(R.id.eye_BTN), MotionEvent.ACTION_UP);
        // Releasing restores the numeric-password type, which masks the digits again.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, password.getInputType());
        ((EditText) activity.findViewById(R.id.formolControlSharzh_ETX)).setText("*140*11#");

        activity.findViewById(R.id.saveinfo_BTN).performClick();

        // With every field filled, saving goes straight through, with no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("09120000000", prefs().getString("phone1", null));
        assertEquals("1234", prefs().getString("Password1", null));
        assertEquals("*140*11#", prefs().getString("formolControlSharzh1", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldAsksBeforeSaving() {
        grantPermissions();
        ImportActivity activity = Robolectric.setupActivity(ImportActivity.class);
        ((EditText) activity.findViewById(R.id.shomaresimkart_ETX)).setText("09120000000");
        ((EditText) activity.findViewById(R.id.etxtPass_ETX)).setText("1234");

        activity.findViewById(R.id.saveinfo_BTN).performClick();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Until the dialog is confirmed nothing is written and no screen is started.
        assertFalse(prefs().contains("phone1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        confirm();
        assertEquals("09120000000", prefs().getString("phone1", null));
        // The skipped formula is stored as an empty string rather than left absent.
        assertEquals("", prefs().getString("formolControlSharzh1", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
