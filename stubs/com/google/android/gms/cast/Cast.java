// Stands for the Cast API entry point: the API descriptor, the Cast API object and their types.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Cast {
    /** The Cast API: adding it to a GoogleApiClient makes a CastClientImpl client for the device in the options. */
    public static final com.google.android.gms.common.api.Api<CastOptions> API = new com.google.android.gms.common.api.Api<>(new e1_2(), x2.CastClientKey.KEY);
    public static final CastApi CastApi = new j1_2();

    /** The result of launching or joining a receiver application. */
    public static final class ApplicationConnectionResult implements com.google.android.gms.common.api.Result {
        private final Status status;
        private final ApplicationMetadata metadata;
        private final String statusText;
        private final String sessionId;
        private final boolean launched;

        public ApplicationConnectionResult(Status status, ApplicationMetadata metadata, String statusText, String sessionId, boolean launched) {
            this.status = status;
            this.metadata = metadata;
            this.statusText = statusText;
            this.sessionId = sessionId;
            this.launched = launched;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public ApplicationMetadata getApplicationMetadata() {
            return metadata;
        }

        public String getApplicationStatus() {
            return statusText;
        }

        public String getSessionId() {
            return sessionId;
        }

        /** True when the application was started afresh. */
        public boolean getWasLaunched() {
            return launched;
        }
    }

    /** The Cast API operations, implemented by j1_2. */
    public interface CastApi {
        void setMessageReceivedCallbacks(GoogleApiClient apiClient, String namespace, MessageReceivedCallback callback) throws IOException;

        String getApplicationStatus(GoogleApiClient apiClient);

        com.google.android.gms.common.api.PendingResult<Status> sendMessage(GoogleApiClient apiClient, String namespace, String message);

        void requestStatus(GoogleApiClient apiClient) throws IOException;

        void setVolume(GoogleApiClient apiClient, double volume) throws IOException;

        void removeMessageReceivedCallbacks(GoogleApiClient apiClient, String namespace) throws IOException;

        boolean isMute(GoogleApiClient apiClient);

        com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient apiClient, String applicationId, String sessionId);

        double getVolume(GoogleApiClient apiClient);

        com.google.android.gms.common.api.PendingResult<Status> stopApplication(GoogleApiClient apiClient, String sessionId);

        com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient apiClient, String applicationId, LaunchOptions options);

        void setMute(GoogleApiClient apiClient, boolean muted) throws IOException;
    }

    /** The options of the Cast API: the device and the listener; d and e (extras, flags) are not set here. */
    public static final class CastOptions {
        final CastDevice castDevice;
        final Listener castListener;
        Object extras;
        Object flags;

        CastOptions(CastDevice device, Listener listener) {
            castDevice = device;
            castListener = listener;
        }

        public static final class Builder {
            private final CastDevice device;
            private final Listener listener;

            public Builder(CastDevice device, Listener listener) {
                this.device = device;
                this.listener = listener;
            }

            public CastOptions build() {
                return new CastOptions(device, listener);
            }
        }
    }

    /**
     * The Cast listener. The stand-in calls onApplicationMetadataChanged(metadata) once connected and whenever the running
     * application changes, and onApplicationDisconnected(code) when the application this client joined has ended.
     * The other callbacks are not called here.
     */
    public abstract static class Listener {
        public void onActiveInputStateChanged(int code) {
        }

        public void onApplicationDisconnected(int code) {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata metadata) {
        }

        public void onApplicationStatusChanged() {
        }

        public void onStandbyStateChanged(int code) {
        }

        public void onVolumeChanged() {
        }
    }

    /** Receives the receiver application's messages on one namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice device, String namespace, String message);
    }
}
