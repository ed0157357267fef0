// Stands for the Cast API entry point (renamed com.google.android.gms.cast.a_2): the API descriptor, the Cast API object and their types.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

import a3.f_2;

public final class a_2 {
    /** The Cast API: adding it to an a3.f_2 makes an x2.n0_2 client for the device in the options. */
    public static final a3.a_2<c_2> a = new a3.a_2<>(new e1_2(), x2.j_2.a);
    public static final b_2 b = new j1_2();

    /** The result of launching or joining a receiver application. */
    public static final class a_3 implements a3.j_2 {
        private final Status status;
        private final ApplicationMetadata metadata;
        private final String statusText;
        private final String sessionId;
        private final boolean launched;

        public a_3(Status status, ApplicationMetadata metadata, String statusText, String sessionId, boolean launched) {
            this.status = status;
            this.metadata = metadata;
            this.statusText = statusText;
            this.sessionId = sessionId;
            this.launched = launched;
        }

        @Override
        public Status c() {
            return status;
        }

        public ApplicationMetadata e() {
            return metadata;
        }

        public String b() {
            return statusText;
        }

        public String d() {
            return sessionId;
        }

        /** True when the application was started afresh. */
        public boolean a() {
            return launched;
        }
    }

    /** The Cast API operations, implemented by j1_2. */
    public interface b_2 {
        void a(f_2 apiClient, String namespace, e_2 callback) throws IOException;

        String b(f_2 apiClient);

        a3.g_2<Status> c(f_2 apiClient, String namespace, String message);

        void d(f_2 apiClient) throws IOException;

        void e(f_2 apiClient, double volume) throws IOException;

        void f(f_2 apiClient, String namespace) throws IOException;

        boolean g(f_2 apiClient);

        a3.g_2<a_3> h(f_2 apiClient, String applicationId, String sessionId);

        double i(f_2 apiClient);

        a3.g_2<Status> j(f_2 apiClient, String sessionId);

        a3.g_2<a_3> k(f_2 apiClient, String applicationId, LaunchOptions options);

        void l(f_2 apiClient, boolean muted) throws IOException;
    }

    /** The options of the Cast API: the device and the listener; d and e (extras, flags) are not set here. */
    public static final class c_2 {
        final CastDevice b;
        final d_2 c;
        Object d;
        Object e;

        c_2(CastDevice device, d_2 listener) {
            b = device;
            c = listener;
        }

        public static final class a_3 {
            private final CastDevice device;
            private final d_2 listener;

            public a_3(CastDevice device, d_2 listener) {
                this.device = device;
                this.listener = listener;
            }

            public c_2 a() {
                return new c_2(device, listener);
            }
        }
    }

    /**
     * The Cast listener. The stand-in calls c(metadata) once connected and whenever the running
     * application changes, and b(code) when the application this client joined has ended. a, d, f
     * and g are not called here.
     */
    public abstract static class d_2 {
        public void a(int code) {
        }

        public void b(int code) {
        }

        public void c(ApplicationMetadata metadata) {
        }

        public void d() {
        }

        public void f(int code) {
        }

        public void g() {
        }
    }

    /** Receives the receiver application's messages on one namespace. */
    public interface e_2 {
        void g(CastDevice device, String namespace, String message);
    }
}
