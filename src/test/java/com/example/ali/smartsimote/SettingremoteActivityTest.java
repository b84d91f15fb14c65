/*
 * Robolectric tests of SettingremoteActivity's SMS commands for the device's phone list, remotes
 * and report switches. Each click reads back the latest message: the stored password, a code and,
 * for commands that take one, the typed number. The delete-all commands for numbers and remotes
 * send only after the confirm dialog. Deleting a single remote accepts numbers from 1 to 500 and
 * refuses anything outside that range with a toast.
 */
package com.example.ali.smartsimote;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.ali.smartsimote.TestSupport.clearSms;
import static com.example.ali.smartsimote.TestSupport.confirm;
import static com.example.ali.smartsimote.TestSupport.lastSms;
import static com.example.ali.smartsimote.TestSupport.setUpDevice;
import static com.example.ali.smartsimote.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingremoteActivityTest {

    private SettingremoteActivity activity;

    @Before
    public void open() {
        setUpDevice();
        activity = Robolectric.setupActivity(SettingremoteActivity.class);
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        return lastSms();
    }

    @Test
    public void phoneNumberList() {
        ((EditText) activity.findViewById(R.id.shomareTell_ETX)).setText("09351111111");
        // AD adds and DN deletes the typed number, while SL takes no argument.
        assertEquals("09120000000: 1234AD09351111111", click(R.id.add_BTN));
        assertEquals("09120000000: 1234DN09351111111", click(R.id.dell_BTN));
        assertEquals("09120000000: 1234SL", click(R.id.sendlist_BTN));
        // Clearing first lets the null check prove that delete-all waits for the dialog, instead
        // of returning the earlier SL message.
        clearSms();
        assertNull(click(R.id.dellAll_BTN));
        confirm();
        assertEquals("09120000000: 1234DAN", lastSms());
    }

    @Test
    public void remotes() {
        ((EditText) activity.findViewById(R.id.shomareRemote_ETX)).setText("7");
        // DR deletes, ENR enables and DSR disables the remote with the typed number.
        assertEquals("09120000000: 1234DR7", click(R.id.hazfRemote_BTN));
        assertEquals("09120000000: 1234ENR7", click(R.id.activeRemote_BTN));
        assertEquals("09120000000: 1234DSR7", click(R.id.disableRemote_BTN));
        clearSms();
        assertNull(click(R.id.hazfRemoteALL_BTN));
        confirm();
        assertEquals("09120000000: 1234DAR", lastSms());
    }

    @Test
    public void deletingARemoteRefusesZeroAndOverFiveHundred() {
        EditText remote = (EditText) activity.findViewById(R.id.shomareRemote_ETX);
        remote.setText("0");
        // Zero is below the range, so nothing is sent and the range toast shows.
        assertNull(click(R.id.hazfRemote_BTN));
        assertEquals("شماره ریموت عددی بین 1 تا 500 می باشد!", ShadowToast.getTextOfLatestToast());
        remote.setText("501");
        assertNull(click(R.id.hazfRemote_BTN));
        remote.setText("500");
        assertEquals("09120000000: 1234DR500", click(R.id.hazfRemote_BTN));
    }

    @Test
    public void reportSwitches() {
        // The two arrays run in parallel: button i must send code i, as ON and OFF pairs for U, S,
        // C and R.
        int[] buttons = {R.id.smsBeUser_ON_BTN, R.id.smsBeUser_OFF_BTN, R.id.smsBeModir_ON_BTN, R.id.smsBeModir_OFF_BTN,
                R.id.misscallBeModir_ON_BTN, R.id.misscallBeModir_OFF_BTN,
                R.id.gozareshRemoteBeModir_ON_BTN, R.id.gozareshRemoteBeModir_OFF_BTN};
        String[] codes = {"RPUON", "RPUOFF", "RPSON", "RPSOFF", "RPCON", "RPCOFF", "RPRON", "RPROFF"};
        for (int i = 0; i < buttons.length; i++) {
            // These buttons react to touch events, so touch is used here instead of performClick.
            touch(activity.findViewById(buttons[i]));
            assertEquals("09120000000: 1234" + codes[i], lastSms());
        }
    }
}
