// Stands for the Cast Companion Library's preferences accessor: a manager's saved connection data.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.SharedPreferences;

public final class PreferenceAccessor {
    private final SharedPreferences preferences;

    PreferenceAccessor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getStringFromPreference(String key) {
        return preferences.getString(key, null);
    }

    /** Saves value under key; null removes it. */
    void saveStringToPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
