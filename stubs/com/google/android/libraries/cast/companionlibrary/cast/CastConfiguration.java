// Stands for the Cast Companion Library's CastConfiguration: a manager's receiver application id, custom namespaces and notification service.
package com.google.android.libraries.cast.companionlibrary.cast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CastConfiguration {
    private final String applicationId;
    private final List<String> namespaces;
    final Class<?> notificationService;

    CastConfiguration(Builder b) {
        applicationId = b.applicationId;
        namespaces = b.namespaces;
        notificationService = b.notificationService;
    }

    public List<String> g() {
        return namespaces;
    }

    public String a() {
        return applicationId;
    }

    /**
     * w, x, y, z, A (features such as the lock screen or Wi-Fi reconnection), E (the activity
     * the notification opens), D (launch options when the library launches by itself), u
     * (notification actions) and C (skip step) configure parts of the library this stand-in does
     * not have; they are accepted and change nothing.
     */
    public static final class Builder {
        private final String applicationId;
        private final List<String> namespaces = new ArrayList<>();
        private Class<?> notificationService;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public Builder w() {
            return this;
        }

        public Builder x() {
            return this;
        }

        public Builder y() {
            return this;
        }

        public Builder z() {
            return this;
        }

        public Builder A() {
            return this;
        }

        public Builder E(Class<?> targetActivity) {
            return this;
        }

        public Builder D(boolean relaunchIfRunning, Locale locale) {
            return this;
        }

        public Builder u(int action, boolean showInCompact) {
            return this;
        }

        public Builder C(int seconds) {
            return this;
        }

        /** The service started while the receiver application is connected. */
        public Builder B(Class<?> service) {
            notificationService = service;
            return this;
        }

        public Builder t(String namespace) {
            namespaces.add(namespace);
            return this;
        }

        public CastConfiguration v() {
            return new CastConfiguration(this);
        }
    }
}
