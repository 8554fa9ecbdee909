/*
 * FaqActivity_ requests the FAQ for the default locale's language and shows it as rendered text.
 * If the server has no FAQ for the language, the server's message is shown as a toast and the
 * content stays empty. If the server is down, the generic error toast is shown.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.bradatia.android.bradatia.JobTest;
import com.bradatia.android.bradatia.R;

import org.junit.Test;

import java.util.Locale;

public class FaqActivityTest extends JobTest {

    private FaqActivity_ open() {
        return launch(FaqActivity_.class, new Intent(app, FaqActivity_.class));
    }

    @Test
    public void showsTheFaqOfTheDeviceLanguageAsHtml() {
        FaqActivity_ a = open();
        // The content view stays empty until the reply is shown.
        await(() -> !text(a, R.id.tvFaqContent).isEmpty());
        String shown = text(a, R.id.tvFaqContent);
        assertTrue(shown, shown.startsWith("Frequently Asked Questions"));
        assertTrue(shown.contains("Where do I find my IMEI?"));
        // The absence of tags shows that the HTML was rendered rather than shown raw.
        assertFalse(shown.contains("<b>"));
    }

    @Test
    public void aLanguageTheServerLacksShowsItsMessage() {
        Locale before = Locale.getDefault();
        // Locale.setDefault is JVM-wide, so the finally block restores it and later tests keep
        // their language.
        Locale.setDefault(Locale.GERMAN);
        try {
            FaqActivity_ a = open();
            await(() -> toast() != null);
            assertEquals("No FAQ for language 'de'.", toast());
            assertEquals("", text(a, R.id.tvFaqContent));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void anUnreachableServerEndsWithTheGenericError() {
        // Stopping the server before launch makes the request fail to connect.
        server.stop();
        open();
        await(() -> app.getString(R.string.oops_something_went_wrong).equals(toast()));
    }
}
