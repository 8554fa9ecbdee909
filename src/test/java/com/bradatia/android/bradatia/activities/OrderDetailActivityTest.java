/*
 * open launches OrderDetailActivity_ for an order id the server knows, optionally flagged as
 * coming from a push, and waits until the status and the instruction link are shown. The tests
 * check that unlock orders and service orders get different panels, and that optional rows hide
 * when unset. They also check that the failure reason appears only when the global
 * show_failure_reason setting says so. Push launches show dialogs after set delays, measured with
 * idleFor on the main looper's virtual clock rather than real time.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.product.Setting;
import com.bradatia.android.bradatia.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class OrderDetailActivityTest extends JobTest {

    private OrderDetailActivity_ open(int id, boolean push) {
        Intent i = new Intent(app, OrderDetailActivity_.class).putExtra("OrderId", id);
        if (push) i.putExtra("type", "push_notification");
        OrderDetailActivity_ a = launch(OrderDetailActivity_.class, i);
        // Both conditions must hold: the order status is filled and the instruction label holds a
        // URL.
        await(() -> !text(a, R.id.lbStatus).isEmpty() && text(a, R.id.lbIntrusion).startsWith("http"));
        return a;
    }

    private static boolean shown(OrderDetailActivity_ a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle(int s) {
        // idleFor advances the looper's clock by s seconds and runs the tasks that fall due,
        // without real waiting; with 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** The message of the alert dialog showing now, or null. */
    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown or the latest one has been dismissed.
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    private static void yesOpensUnlockForm(OrderDetailActivity_ a) {
        // Here the negative button is the one that accepts a new order; it starts
        // UnlockOtherActivity_ and finishes this screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(UnlockOtherActivity_.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsUnlockOrderAndOpensInstructionLink() {
        // The setting is placed in Util before launch. Without it, as for order 1017 below, the
        // failure-reason panel stays hidden.
        Setting s = new Setting();
        s.show_failure_reason = "yes";
        Util.setGlobalSetting(s);
        OrderDetailActivity_ a = open(1048, false);
        assertTrue(shown(a, R.id.panelNonImeiService) && !shown(a, R.id.panelImeiService));
        // The five labels are joined with '|' so that one assertion compares them all.
        assertEquals("LG|United States|Verizon|LGV350AWM|MEP-23413-003", text(a, R.id.lbManufacturer) + "|"
                + text(a, R.id.lbCountry) + "|" + text(a, R.id.lbNetWork) + "|" + text(a, R.id.lbPrd) + "|" + text(a, R.id.lbMep));
        assertTrue(shown(a, R.id.llPrd) && shown(a, R.id.llMep) && shown(a, R.id.panel_failure_reason));
        assertEquals("This network does not release unlock codes for this model", text(a, R.id.lbFailureReason));
        // Nine seconds is past the eight-second delay of a push, so a launch that is not from a
        // push shows no dialog at all.
        idle(9);
        assertNull(dialog());

        a.findViewById(R.id.lbIntrusion).performClick();
        Intent next = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The tapped link is the URL the server gave, opened as an ACTION_VIEW intent.
        assertEquals("http://localhost:8765/api/instructions", next.getDataString());
    }

    @Test
    public void showsServiceAndHidesWhatIsUnsetOrNotAllowed() {
        OrderDetailActivity_ a = open(1033, false);
        assertTrue(shown(a, R.id.panelImeiService) && !shown(a, R.id.panelNonImeiService));
        assertEquals("Blacklist check", text(a, R.id.lbImeiService));
        // Order 1033 hides both optional rows, while order 1056 shows only the PRD row.
        assertFalse(shown(a, R.id.llPrd) || shown(a, R.id.llMep));

        a = open(1056, false);
        assertTrue(shown(a, R.id.llPrd) && !shown(a, R.id.llMep));

        a = open(1017, false); // failed with a reason, but no setting from the server
        assertFalse(shown(a, R.id.panel_failure_reason));
    }

    @Test
    public void pushOfUnpaidFailedOrRefundedOrderOffersNewOrder() {
        OrderDetailActivity_ a = open(1017, true);
        // The dialog appears at once and includes the failure reason kept for order 1017.
        assertEquals("Order #1017 could not be completed: IMEI not found in the carrier database."
                + " Would you like to place a new order?", dialog());
        yesOpensUnlockForm(a);

        a = open(1025, true);
        assertEquals("Order #1025 was refunded. Would you like to place a new order?", dialog());
        yesOpensUnlockForm(a);
    }

    @Test
    public void pushOfPaidFailedOrderTellsAfterEightSeconds() {
        open(1048, true);
        // No dialog appears at 7 s, but one appears at 8 s, counted from the moment open returned.
        idle(7);
        assertNull(dialog());
        idle(1);
        assertEquals("Order #1048 failed: This network does not release unlock codes for this model."
                + " Your payment will be refunded.", dialog());
        // A hidden negative button means a paid failed order is only told about the failure, with
        // no offer of a new order.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void successfulOrderInformsThenPromptsRatingAfterTwoSeconds() {
        open(1042, true);
        // The success dialog appears at once and is still the showing dialog after 1 s. At 2 s it
        // gives way to the rating prompt.
        assertEquals("Order #1042 is complete. Your unlock code is 83920174.", dialog());
        idle(1);
        assertEquals("Order #1042 is complete. Your unlock code is 83920174.", dialog());
        idle(1);
        assertEquals("Are you satisfied with our app?", dialog());
    }
}
