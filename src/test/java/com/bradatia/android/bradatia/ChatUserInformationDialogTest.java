/*
 * Drives the live-chat dialog from the home screen under Robolectric. open() starts MainActivity_
 * with the phone-state permission, taps the chat button and fetches the dialog by its fragment
 * tag; start() fills name and email and taps start. One test checks that valid input starts the
 * chat activity, stores the visitor info and user preferences, and closes the dialog. The other
 * checks that each bad input toasts its error and changes nothing.
 */
package com.bradatia.android.bradatia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradatia.android.bradatia.activities.MainActivity_;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;

public class ChatUserInformationDialogTest extends JobTest {
    MainActivity_ main;
    Dialog dialog;

    private void open() {
        // Cleared first, so visitor info left by an earlier test cannot satisfy the assertions.
        ZopimChat.setVisitorInfo(null);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        main = launch(MainActivity_.class, new Intent(app, MainActivity_.class));
        main.findViewById(R.id.btnLiveChat).performClick();
        // Idling runs the pending fragment transaction so findFragmentByTag can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ((ChatUserInformationDialog) main.getFragmentManager().findFragmentByTag("chat_user_information")).getDialog();
    }

    private void start(String name, String email) {
        ((TextView) dialog.findViewById(R.id.edtName)).setText(name);
        ((TextView) dialog.findViewById(R.id.edtEmail)).setText(email);
        dialog.findViewById(R.id.btnStartChat).performClick();
        // Lets posted work, such as starting the chat or dismissing the dialog, finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheChatWithTheVisitorsNameAndEmail() {
        open();
        start("Jane Roe", "jane@example.com");
        assertEquals(ZopimChatActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        VisitorInfo info = ZopimChat.getVisitorInfo();
        assertEquals("Jane Roe", info.getName());
        assertEquals("jane@example.com", info.getEmail());
        assertEquals("jane@example.com", app.getSharedPreferences("user", 0).getString("email", null));
        assertEquals("Jane Roe", app.getSharedPreferences("user", 0).getString("name", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusesAMissingNameOrEmailAndABadEmail() {
        open();
        start("", "jane@example.com");
        assertEquals("Name is required.", toast());
        start("Jane Roe", "");
        assertEquals("Email is required.", toast());
        // There is no dot suffix after the domain, so the email pattern rejects it.
        start("Jane Roe", "jane@example");
        assertEquals("Email is invalid", toast());
        // None of the three attempts starts anything or stores anything, and the dialog stays
        // open.
        assertNull(nextStarted(main));
        assertNull(ZopimChat.getVisitorInfo());
        assertFalse(app.getSharedPreferences("user", 0).contains("email"));
        assertTrue(dialog.isShowing());
    }
}
