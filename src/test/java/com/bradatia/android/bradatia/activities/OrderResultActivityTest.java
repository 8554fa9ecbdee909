/*
 * OrderResultActivity_ is launched with order number "1057". The success text must name the
 * support address, no dialog may appear within 3 s, and the home link must start MainActivity_.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class OrderResultActivityTest extends JobTest {

    private OrderResultActivity_ open(String message) {
        return launch(OrderResultActivity_.class, new Intent(app, OrderResultActivity_.class).putExtra("Message", message));
    }

    @Test
    public void showsTheConfirmationAndGoesHome() {
        OrderResultActivity_ a = open("1057");
        assertTrue(text(a, R.id.tv_text_success).contains("support@app.example"));
        // Three seconds is longer than the 2 s after which a "FREE" result shows the rating
        // prompt, so this order must not prompt at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        a.findViewById(R.id.lbGoToHome).performClick();
        Intent next = nextStarted(a);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
    }
}
