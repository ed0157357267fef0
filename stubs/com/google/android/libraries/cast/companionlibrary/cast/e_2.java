// Stands for the Cast Companion Library's preferences accessor (renamed; the code names only its c): a manager's saved connection data.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.SharedPreferences;

public final class e_2 {
    private final SharedPreferences preferences;

    e_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String c(String key) {
        return preferences.getString(key, null);
    }

    /** Saves value under key; null removes it. */
    void d(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
