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

    public List<String> getNamespaces() {
        return namespaces;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * The enable* methods (features such as the lock screen or Wi-Fi reconnection), setTargetActivity (the activity
     * the notification opens), setLaunchOptions (launch options when the library launches by itself), addNotificationAction
     * (notification actions) and setForwardStep (skip step) configure parts of the library this stand-in does
     * not have; they are accepted and change nothing.
     */
    public static final class Builder {
        private final String applicationId;
        private final List<String> namespaces = new ArrayList<>();
        private Class<?> notificationService;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public Builder enableAutoReconnect() {
            return this;
        }

        public Builder enableDebug() {
            return this;
        }

        public Builder enableLockScreen() {
            return this;
        }

        public Builder enableNotification() {
            return this;
        }

        public Builder enableWifiReconnection() {
            return this;
        }

        public Builder setTargetActivity(Class<?> targetActivity) {
            return this;
        }

        public Builder setLaunchOptions(boolean relaunchIfRunning, Locale locale) {
            return this;
        }

        public Builder addNotificationAction(int action, boolean showInCompact) {
            return this;
        }

        public Builder setForwardStep(int seconds) {
            return this;
        }

        /** The service started while the receiver application is connected. */
        public Builder setCustomNotificationService(Class<?> service) {
            notificationService = service;
            return this;
        }

        public Builder addNamespace(String namespace) {
            namespaces.add(namespace);
            return this;
        }

        public CastConfiguration build() {
            return new CastConfiguration(this);
        }
    }
}
