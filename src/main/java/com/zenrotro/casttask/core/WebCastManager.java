package com.zenrotro.casttask.core;

import android.content.Context;
import android.text.TextUtils;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.a_2.a_3;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.DataCastManager;

import java.util.concurrent.TimeUnit;

import control.CastAppController;

/**
 * z and D have the same bodies as in MediaCastManager; a change to one should be made to both.
 */
public class WebCastManager extends DataCastManager implements CastAppController {

    public WebCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }

    /**
     * Y() runs before the namespace check, so its exceptions come first. A null or empty namespace
     * then throws IllegalArgumentException. The message is not checked, and a failed send returns
     * false without being reported.
     */
    public boolean sendMessage(String message, String namespace) throws CastIoException, CastConnectionException {
        this.Y();

        if (TextUtils.isEmpty(namespace)) {
            throw new IllegalArgumentException("namespace cannot be empty");
        }
        Status result = (Status)com.google.android.gms.cast.a_2.b.c(this.r, namespace, message).c(30L, TimeUnit.SECONDS);
        return result.j();
    }

    @Override
    public final boolean z() throws CastIoException, CastConnectionException {
        this.Y();
        Status result = (Status)com.google.android.gms.cast.a_2.b.j(this.r, this.v).c(30L, TimeUnit.SECONDS);
        if (!result.j()) {
            this.e(result.g());
            return false;
        }
        return true;
    }

    @Override
    public final boolean D(String applicationId, LaunchOptions relaunchIfRunning) throws CastIoException, CastConnectionException {
        if (!m0()) {
            if (this.o == 2) {
                this.E0(4);
                return false;
            }
            this.Y();
        }

        if (this.o == 2) {
            String sessionId = this.k.c("session-id");
            a_3 result = (a_3)com.google.android.gms.cast.a_2.b.h(this.r, applicationId, sessionId).c(30L, TimeUnit.SECONDS);
            if (result.c().j()) {
                this.K(result.e(), result.b(), result.d(), result.a());
                return true;
            }
            this.Z(12);
            this.X();
            this.b(result.c().g());
            return false;
        }
        a_3 result = (a_3)com.google.android.gms.cast.a_2.b.k(this.r, applicationId, relaunchIfRunning).c(30L, TimeUnit.SECONDS);
        if (result.c().j()) {
            this.K(result.e(), result.b(), result.d(), result.a());
            return true;
        }
        this.b(result.c().g());
        return false;
    }
}
