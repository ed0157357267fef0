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

        public Builder c(boolean relaunchIfRunning) {
            relaunch = relaunchIfRunning;
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions(relaunch, locale);
        }
    }

    /** The same builder under its other name. */
    public static final class a_2 extends Builder {
        @Override
        public a_2 c(boolean relaunchIfRunning) {
            super.c(relaunchIfRunning);
            return this;
        }

        public LaunchOptions a() {
            return build();
        }
    }
}
