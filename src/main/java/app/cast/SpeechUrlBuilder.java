/*
 * Builds a speech-synthesis request URL for a text, sent as ssml or as text depending on its form,
 * with a language tag that defaults to the device locale.
 */
package app.cast;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class SpeechUrlBuilder {

   private String language;
   private boolean ssml;
   private String text;

   public SpeechUrlBuilder(String text) {
      this.text = text;
      this.language = Locale.getDefault().toLanguageTag();
      // Whole-string match: "<speak>Hi</speak>" counts as SSML, but since . does not match line
      // breaks, multi-line markup is sent as text.
      this.ssml = this.text.matches("<speak>.*</speak>");
   }

   public Uri buildUri() throws UnsupportedEncodingException {
      return Uri.parse(String.format("http://www.google.com/speech-api/v1/synthesize?lang=%s&%s=%s", this.language, this.ssml ? "ssml" : "text", URLEncoder.encode(this.text, "UTF-8")));
   }

   public SpeechUrlBuilder setLanguage(Locale locale) {
      if (locale == null) {
         this.language = Locale.getDefault().toLanguageTag();
      } else {
         this.language = locale.toLanguageTag();
      }

      return this;
   }
}
