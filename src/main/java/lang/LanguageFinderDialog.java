/*
 * Builds a picker of the platform's available locales that have a language, a two-letter country,
 * no script and no variant, and that TtsLangChecker.isSupported accepts. Each entry's label is its
 * display name plus its tag, and the TreeMap keeps the entries sorted by that label. A tapped
 * entry's tag goes to the hosting activity through LanguageListener.setLanguage. The list is
 * rebuilt each time onCreateDialog runs.
 */
package lang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import helpers.TtsLangChecker;

import java.util.Locale;
import java.util.TreeMap;

/**
 * Lists the languages as "language-COUNTRY" tags (such as "en-US") and gives the chosen one to the
 * host, which must implement LanguageListener.
 */
public class LanguageFinderDialog extends DialogFragment
{
    public static final String TAG = LanguageFinderDialog.class.getName();

    public interface LanguageListener
    {
        void setLanguage(String language);
    }

    public void showPicker(FragmentManager fm, String tag)
    {
        show(fm, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // sorted by the name shown
        TreeMap<String, String> languages = new TreeMap<>();

        for(Locale locale : Locale.getAvailableLocales())
            if(!locale.getLanguage().isEmpty() && locale.getCountry().length() == 2 && locale.getScript().isEmpty() && locale.getVariant().isEmpty()
                    && TtsLangChecker.isSupported(locale.toLanguageTag()))
                languages.put(locale.getDisplayName() + " (" + locale.toLanguageTag() + ")", locale.toLanguageTag());

        // Values come out in the same key order as the labels passed to setItems, so the index
        // which in the click handler picks the matching tag.
        final String[] tags = languages.values().toArray(new String[0]);

        // The host activity must implement LanguageListener; the cast is only made when an item is
        // tapped.
        return new AlertDialog.Builder(getActivity())
                .setItems(languages.keySet().toArray(new String[0]),
                        (dialog, which) -> ((LanguageListener) getActivity()).setLanguage(tags[which]))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
