/*
 * open passes the order as a "Payment" JSON extra. pay types the card number, expiry and CVC, taps
 * checkout and returns the latest toast. A well-formed card is refused with the notice that the
 * payment service is unavailable in this build. Calling createChargeSuccess directly then posts
 * the paid order, which the server stores with id 1057 before OrderResultActivity_ opens with that
 * number. The calendar dialog writes the picked date into the expiry as MM/yy.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentActivityTest extends JobTest {

    private PaymentActivity_ open() {
        // The server resolves manufacturer 2, network 3 and country 2 to the titles checked in the
        // first test; the cost string feeds the price texts.
        return launch(PaymentActivity_.class, new Intent(app, PaymentActivity_.class).putExtra("Payment",
                "{\"email\":\"jane@example.com\",\"imei\":\"356938035643809\",\"manufacturer_id\":2,"
                        + "\"network_id\":3,\"country_id\":2,\"cost\":\"29.99\"}"));
    }

    private static String pay(PaymentActivity_ a, String card, String date, String cvc) {
        type(a, R.id.edtCardNumber, card);
        type(a, R.id.edtDate, date);
        type(a, R.id.edtCVC, cvc);
        a.findViewById(R.id.btPayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Toasts are not reset between calls, so a tap that shows no toast returns the previous
        // toast's text.
        return toast();
    }

    @Test
    public void showsThePriceReportsTheUnpaidTokenAndPostsTheChargedOrder() {
        PaymentActivity_ a = open();
        assertEquals("A charge of $29.99 will be put on your card.", text(a, R.id.tvPriceText));
        assertEquals("Checkout $29.99", text(a, R.id.btPayment));
        assertEquals("The payment service is not available in this build. Your card was not charged.",
                pay(a, "4242424242424242", "12/39", "123"));
        // Null here means the refused payment started no activity.
        assertNull(nextStarted(a));

        // Calling createChargeSuccess skips the payment service. The wait uses
        // peekNextStartedActivity, which leaves the intent in place for nextStarted to take.
        a.createChargeSuccess("ch_test");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = nextStarted(a);
        assertEquals(OrderResultActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1057", next.getStringExtra("Message"));
        JsonArray orders = server.data.getAsJsonArray("orders");
        // The newly posted order is the last one in the server's array.
        JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1057, o.get("id").getAsInt());
        assertEquals("jane@example.com", o.get("email").getAsString());
        assertEquals("pending", o.get("order_status").getAsString());
        assertEquals("ch_test", o.get("charge_id").getAsString());
        assertEquals(1, o.get("is_paid").getAsInt());
        assertEquals("29.99", o.get("cost").getAsString());
        assertEquals("Samsung", o.getAsJsonObject("manufacturer").get("title").getAsString());
        assertEquals("Sprint", o.getAsJsonObject("network").get("title").getAsString());
        assertEquals("Canada", o.getAsJsonObject("country").get("title").getAsString());
    }

    @Test
    public void refusesMissingOrInvalidCardDetails() {
        PaymentActivity_ a = open();
        String card = "4242424242424242";
        // The checks cover an empty number, month 13, an empty CVC, and a number that differs only
        // in its last digit from the one accepted above.
        assertEquals(a.getString(R.string.card_number_is_required), pay(a, "", "12/39", "123"));
        assertEquals(a.getString(R.string.expire_data_is_invalid), pay(a, card, "13/39", "123"));
        assertEquals(a.getString(R.string.cvc_is_required), pay(a, card, "12/39", ""));
        assertEquals(a.getString(R.string.card_invalid), pay(a, "4242424242424241", "12/39", "123"));
        assertNull(nextStarted(a));
    }

    private static Dialog calendar(PaymentActivity_ a) {
        a.findViewById(R.id.tvDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog d) {
        d.findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping OK must close the dialog as well as fill in the date.
        assertFalse(d.isShowing());
    }

    @Test
    public void putsTheDatePickedInTheCalendarIntoTheExpiry() {
        PaymentActivity_ a = open();
        ok(calendar(a));
        // Left untouched, the picker holds today's date, so the expected text is computed from the
        // current date at run time.
        assertEquals(new SimpleDateFormat("MM/yy").format(new Date()), text(a, R.id.edtDate));

        Dialog d = calendar(a);
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(2031, 4, 10);
        ok(d);
        assertEquals("05/31", text(a, R.id.edtDate));
    }
}
