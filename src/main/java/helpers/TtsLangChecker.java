package helpers;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Checks and parses speech language codes such as "en", "en-US" or "en_US".
 */
public class TtsLangChecker {
    /**
     * Empty means the device default. Otherwise the code must give a locale whose three-letter
     * language and country codes exist, as TextToSpeech.setLanguage needs them.
     */
    public static boolean isSupported(String lang) {
        if (lang.trim().isEmpty())
            return true;
        Locale locale = toLocale(lang);
        try {
            return locale != null && locale.getISO3Language() != null && locale.getISO3Country() != null;
        } catch (MissingResourceException e) {
            return false;
        }
    }

    /** Returns null when lang names no language. */
    public static Locale toLocale(String lang) {
        Locale locale = Locale.forLanguageTag(lang.trim().replace('_', '-'));
        return locale.getLanguage().isEmpty() ? null : locale;
    }
}
