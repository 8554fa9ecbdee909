/*
 * track types an email, taps the track button and idles. A known email fills the list from the
 * server, and tapping a row opens that order's detail screen. An invalid email is refused with a
 * toast and no dialog. An email with no orders shows the server's message and leaves the list
 * without an adapter.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.Order.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderStatusActivityTest extends JobTest {

    private OrderStatusActivity_ a;

    private void track(String email) {
        type(a, R.id.edtEmail, email);
        a.findViewById(R.id.btTrackNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheOrdersNewestFirstAndOpensTheTappedOne() {
        a = launch(OrderStatusActivity_.class, new Intent(app, OrderStatusActivity_.class));
        ListView list = a.findViewById(R.id.lvOrder);
        track("jane@example.com");
        // The adapter is set only once the server's reply has been handled.
        await(() -> list.getAdapter() != null);
        // The server's orders for this email must be listed with their ids in descending order.
        int[] ids = {1056, 1042, 1033, 1017};
        assertEquals(ids.length, list.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((Order) list.getAdapter().getItem(i)).id);
        }
        // Position 1 is the second row, order 1042; the view passed in is null because nothing
        // here needs it.
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted(a);
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1042, next.getIntExtra("OrderId", 0));
    }

    @Test
    public void refusesABadEmailAndShowsTheServerMessageForAnUnknownOne() {
        a = launch(OrderStatusActivity_.class, new Intent(app, OrderStatusActivity_.class));
        track("jane@example");
        assertEquals(app.getString(R.string.txt_email_invaild), toast());
        // The refused email opened no dialog of any kind.
        assertNull(ShadowDialog.getLatestDialog());
        track("nobody@example.com");
        // The equals check is written this way round because toast() is null until the reply
        // arrives.
        await(() -> "No orders found for nobody@example.com.".equals(toast()));
        assertNull(((ListView) a.findViewById(R.id.lvOrder)).getAdapter());
    }
}
