// Stands for the Cast SDK's LaunchOptions: whether to restart a running receiver app, and the locale.
package com.google.android.gms.cast;

import java.util.Locale;

public final class LaunchOptions {
    /** Start the application afresh even when it runs. */
    public final boolean relaunchIfRunning;
    public final Locale locale;

    LaunchOptions(boolean relaunchIfRunning, Locale locale) {
        this.relaunchIfRunning = relaunchIfRunning;
        this.locale = locale;
    }

    public static class Builder {
        private boolean relaunch;
        private Locale locale = Locale.getDefault();

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            relaunch = relaunchIfRunning;
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions(relaunch, locale);
        }
    }
}
