/*
 * prompt launches the result screen of a "FREE" order and checks that the satisfaction prompt is
 * absent at 1.9 s and present at 2 s. Answering yes opens the "Rating" dialog fragment. Answering
 * no shows advice and then opens the contact form. The time of the last prompt is kept in the
 * activity's preferences under LAST_RATE_TIME, and back moves it earlier to stand in for hours
 * passing, so the once-a-day rule can be checked.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class RatingPromptTest extends JobTest {
    /**
     * Each prompt call reassigns this field, so back and the preference reads always use the
     * latest activity.
     */
    private OrderResultActivity_ a;

    /** Opens a FREE order's result screen; the prompt showing 2 s later, or null. */
    private AlertDialog prompt() {
        a = launch(OrderResultActivity_.class, new Intent(app, OrderResultActivity_.class).putExtra("Message", "FREE"));
        // Splitting the wait at 1900 ms pins the prompt to the 2 s mark. A null from prompt means
        // that no prompt came at 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(showing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return showing();
    }

    private static AlertDialog showing() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says "yes" to the prompt; the rating dialog then shown. */
    private Dialog rating() {
        AlertDialog d = prompt();
        assertEquals("Are you satisfied with our app?", shadowOf(d).getMessage().toString());
        // On this prompt the negative button is the "yes" answer.
        click(d, DialogInterface.BUTTON_NEGATIVE);
        // Throws NullPointerException if no fragment tagged "Rating" was added.
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag("Rating")).getDialog();
    }

    private void answer(int button) {
        rating().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the last prompt's time back. */
    private void back(long hours) {
        // getPreferences(0) opens this activity's private preferences, which every new instance of
        // OrderResultActivity_ shares. commit writes them synchronously so the next launch reads
        // the shifted time.
        SharedPreferences p = a.getPreferences(0);
        // For example, back(23) subtracts 23 × 3,600,000 = 82,800,000 ms from the stored time.
        p.edit().putLong("LAST_RATE_TIME", p.getLong("LAST_RATE_TIME", 0) - hours * 3600_000).commit();
    }

    @Test
    public void yesThenRateNowOpensTheStorePage() {
        Dialog r = rating();
        assertTrue(r.isShowing());
        assertEquals(View.GONE, r.findViewById(R.id.btn_already_rate).getVisibility());
        r.findViewById(R.id.btn_rate_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), next.getDataString());
        assertFalse(r.isShowing());
    }

    @Test
    public void noLeadsThroughAdviceToContactForm() {
        click(prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.please_advise_use_on), shadowOf(showing()).getMessage().toString());
        click(showing(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ContactActivity_.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void promptsAtMostOnceADayUntilRatedOrNever() {
        // Trace: "later", then 23 h back gives no prompt. One more hour makes 24 h, and the prompt
        // shows again; "later" is chosen again. After 24 h the third prompt offers "already
        // rated". After that answer, even 48 h later there is no prompt.
        answer(R.id.btn_later);
        back(23);
        assertNull(prompt());
        back(1);
        answer(R.id.btn_later);
        back(24);
        Dialog r = rating(); // third prompt
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_already_rate).getVisibility());
        r.findViewById(R.id.btn_already_rate).performClick();
        back(48);
        assertNull(prompt());

        // Clearing the preferences forgets the earlier answers, so a prompt shows again and
        // "never" can be tested from a fresh start.
        a.getPreferences(0).edit().clear().commit();
        answer(R.id.btn_never);
        back(48);
        assertNull(prompt());
    }
}
