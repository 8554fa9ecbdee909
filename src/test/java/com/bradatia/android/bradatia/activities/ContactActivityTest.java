/*
 * submit fills the five fields from VALUES, optionally blanks one and overrides the email, clears
 * toasts, taps submit and idles. A send is seen by the activity finishing, the reply toast, and
 * the contact the server keeps in data "contacts". Refused input shows a toast and leaves the
 * server's list unchanged.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactActivityTest extends JobTest {

    /**
     * FIELDS and VALUES match by index, and the keys checked against the server's stored contact
     * follow the same order.
     */
    private static final int[] FIELDS = {R.id.edtName, R.id.edtEmail, R.id.edtPhoneNumber, R.id.edtSubject, R.id.edtDescription};
    private static final String[] VALUES = {"Jane", "jane@example.com", "555-0100", "Unlock", "Code fails"};

    private ContactActivity_ a;

    /**
     * An emptyField of 0 blanks nothing, because generated resource ids are never 0. A null email
     * keeps VALUES[1].
     */
    private void submit(int emptyField, String email) {
        for (int i = 0; i < FIELDS.length; i++) {
            type(a, FIELDS[i], FIELDS[i] == emptyField ? "" : VALUES[i]);
        }
        if (email != null) type(a, R.id.edtEmail, email);
        // The reset makes toast() report only this submit, so a stale toast from an earlier submit
        // cannot satisfy the check.
        ShadowToast.reset();
        a.findViewById(R.id.btSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheMessageShowsTheReplyAndCloses() {
        a = launch(ContactActivity_.class, new Intent(app, ContactActivity_.class));
        submit(0, null);
        // The reply arrives on a server thread, so the test waits for the finish before reading
        // the toast.
        await(a::isFinishing);
        assertEquals("Thank you for contacting us, Jane. We will answer at jane@example.com.", toast());
        JsonObject kept = server.data.getAsJsonArray("contacts").get(0).getAsJsonObject();
        String[] keys = {"name", "email", "phone", "subject", "message"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(VALUES[i], kept.get(keys[i]).getAsString());
        }
    }

    @Test
    public void refusesABadEmailOrAnEmptyFieldAndSendsNothing() {
        a = launch(ContactActivity_.class, new Intent(app, ContactActivity_.class));
        String invalid = app.getString(R.string.txt_email_invaild);
        // An empty email gets the invalid-email message, not the missing-input one.
        for (String email : new String[]{"jane@example", "jane example.com", ""}) {
            submit(0, email);
            assertEquals(email, invalid, toast());
        }
        for (int field : FIELDS) {
            // The email field is skipped here because blanking it gives the invalid-email message
            // checked above.
            if (field == R.id.edtEmail) continue;
            submit(field, null);
            assertEquals(app.getString(R.string.txt_input_missing), toast());
        }
        assertFalse(a.isFinishing());
        submit(0, null);
        await(a::isFinishing);
        // Exactly one stored contact shows that none of the eight refused submits reached the
        // server.
        assertEquals(1, server.data.getAsJsonArray("contacts").size());
    }
}
