/*
 * Checks the query SpeechUrlBuilder puts on its URI. Plain input goes under text and input wrapped
 * in speak tags goes under ssml. lang carries the given locale's tag, or the default locale's tag
 * when null is set.
 */
package app.cast;

import static org.junit.Assert.*;

import android.net.Uri;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechUrlBuilderTest {

    @Test
    public void plainTextAndSsmlWithTheLanguageTag() throws Exception {
        Uri text = new SpeechUrlBuilder("a&b c").setLanguage(Locale.forLanguageTag("it-IT")).buildUri();
        assertEquals("it-IT", text.getQueryParameter("lang"));
        assertEquals("a&b c", text.getQueryParameter("text"));
        // In the raw URI the ampersand is escaped as %26 and the space as +, so the text cannot
        // split the query.
        assertTrue(text.toString().contains("text=a%26b+c"));

        Uri ssml = new SpeechUrlBuilder("<speak>Hi</speak>").setLanguage(null).buildUri();
        assertEquals("<speak>Hi</speak>", ssml.getQueryParameter("ssml"));
        assertEquals(Locale.getDefault().toLanguageTag(), ssml.getQueryParameter("lang"));
    }
}
