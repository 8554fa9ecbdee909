/*
 * Robolectric tests for the unlock-order screen. Each test opens the screen and waits for its
 * manufacturer, network and country lists to load. It then chooses rows through each picker's list
 * dialog, types an email and an IMEI, and presses the submit button. Finally it checks either the
 * toast that refuses the input or the Payment intent that is started next.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UnlockOtherActivityTest extends JobTest {

    private UnlockOtherActivity_ open() {
        UnlockOtherActivity_ a = launch(UnlockOtherActivity_.class, new Intent(app, UnlockOtherActivity_.class));
        // The pickers open nothing until these lists have arrived, as the last test shows, so
        // picking before this wait would find no dialog.
        await(() -> a.manufacturers != null && a.networks != null && a.countries != null);
        return a;
    }

    private static void pick(UnlockOtherActivity_ a, int id, int row) {
        a.findViewById(id).performClick();
        // The first idle lets the list dialog show so getLatestDialog returns it; the second runs
        // the item-click handler so the label is set before anything reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(UnlockOtherActivity_ a, String email, String imei) {
        type(a, R.id.edtEmail, email);
        type(a, R.id.edtImei, imei);
        a.findViewById(R.id.btTrackNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksFromTheServerListsAndOpensPaymentWithTheOrder() {
        // A fixed ANDROID_ID lets the order's device_id be checked as "dev42".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        UnlockOtherActivity_ a = open();
        // Rows are zero-based positions in the dialog list; the id asserts below expect row 1 to
        // give id 2 and row 2 to give id 3.
        pick(a, R.id.lbManufacturer, 1);
        pick(a, R.id.lbNetWork, 2);
        pick(a, R.id.lbCountry, 1);
        assertEquals("Samsung", text(a, R.id.lbManufacturer));
        assertEquals("Sprint", text(a, R.id.lbNetWork));
        assertEquals("Canada", text(a, R.id.lbCountry));
        submit(a, "jane@example.com", "356938035643809");

        Intent next = nextStarted(a);
        assertEquals(PaymentActivity_.class.getName(), next.getComponent().getClassName());
        // The Payment extra holds the order as a JSON string, parsed here so each field can be
        // checked.
        JsonObject o = new Gson().fromJson(next.getStringExtra("Payment"), JsonObject.class);
        assertEquals("jane@example.com", o.get("email").getAsString());
        assertEquals("356938035643809", o.get("imei").getAsString());
        assertEquals("dev42", o.get("device_id").getAsString());
        assertEquals(2, o.get("manufacturer_id").getAsInt());
        assertEquals(3, o.get("network_id").getAsInt());
        assertEquals(2, o.get("country_id").getAsInt());
        assertEquals("29.99", o.get("cost").getAsString());
    }

    @Test
    public void refusesBadEmailBadImeiAndMissingPicks() {
        UnlockOtherActivity_ a = open();
        String imei = "356938035643809";
        // The IMEI is valid here, so only the email can cause the refusal.
        submit(a, "jane@example", imei);
        assertEquals(a.getString(R.string.txt_email_invaild), toast());
        // Both an empty IMEI and a 14-digit one (the first digit dropped) must give the IMEI
        // error.
        for (String bad : new String[]{"", imei.substring(1)}) {
            submit(a, "jane@example.com", bad);
            assertEquals(a.getString(R.string.txt_imei_invaild), toast());
        }
        pick(a, R.id.lbManufacturer, 0);
        pick(a, R.id.lbNetWork, 0);
        // Country is never picked, so valid email and IMEI still give the missing-input toast.
        submit(a, "jane@example.com", imei);
        assertEquals(a.getString(R.string.txt_input_missing), toast());
        // None of the refused submits may have started another screen.
        assertNull(nextStarted(a));
    }

    @Test
    public void tappingAPickerBeforeItsListArrivesOpensNothing() {
        // Stopping the server before launch keeps the lists from ever arriving.
        server.stop();
        UnlockOtherActivity_ a = launch(UnlockOtherActivity_.class, new Intent(app, UnlockOtherActivity_.class));
        for (int id : new int[]{R.id.lbManufacturer, R.id.lbNetWork, R.id.lbCountry}) {
            a.findViewById(id).performClick();
        }
        // instanceof is also false for null, so having no dialog at all passes too.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
