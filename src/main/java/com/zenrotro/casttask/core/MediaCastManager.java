package com.zenrotro.casttask.core;

import android.content.Context;

import cast.errors.CastConnectionException;
import cast.errors.CastIoException;

import com.zenrotro.casttask.R;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.a_2.a_3;
import com.google.android.gms.cast.c_2;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.concurrent.TimeUnit;

import control.CastAppController;

import org.json.JSONObject;

public class MediaCastManager extends VideoCastManager implements CastAppController {

    public MediaCastManager(Context context, CastConfiguration conf) {
        super(context, conf);
    }

    /**
     * Starts at position 0 with autoplay on, no active tracks and no custom data.
     */
    public boolean loadMediaDefault(MediaInfo mediaInfo) throws CastIoException, CastConnectionException {
        return loadMediaWith(mediaInfo, true, 0, null);
    }

    public boolean loadMediaWith(MediaInfo mediaInfo, boolean autoplay, int position, JSONObject customData) throws CastIoException, CastConnectionException {
        return loadMediaRequest(mediaInfo, null, autoplay, position, customData);
    }

    /**
     * Y() runs before the null check, so its exceptions come first even for a null mediaInfo.
     * After that, a null mediaInfo returns false, but a null y1() throws CastIoException.
     */
    public boolean loadMediaRequest(MediaInfo mediaInfo, long activeTrackIds[], boolean autoplay, int position, JSONObject customData) throws CastIoException, CastConnectionException {
        this.Y();

        if (mediaInfo == null) {
            return false;
        }

        if (this.y1() == null) {
            throw new CastIoException();
        }

        c_2.a_2 result = (c_2.a_2) this.y1().f(this.r, mediaInfo, autoplay, position, activeTrackIds, customData).c(30L, TimeUnit.SECONDS);
        return result.c().j();
    }

    public boolean playDefault() throws CastIoException, CastConnectionException {
        return sendPlay(null);
    }

    /**
     * A failed status is passed to S with the play-failure message and returns false. Only Y() or
     * a missing y1() throws.
     */
    public boolean sendPlay(JSONObject customData) throws CastIoException, CastConnectionException {
        this.Y();

        if (this.y1() == null) {
            throw new CastIoException();
        }

        c_2.a_2 result = (c_2.a_2) this.y1().i(this.r, customData).c(30L, TimeUnit.SECONDS);
        if (!result.c().j()) {
            this.S(R.string.ccl_failed_to_play, result.c().g());
            return false;
        }
        return true;
    }

    public boolean pauseDefault() throws CastIoException, CastConnectionException {
        return sendPause(null);
    }

    public boolean sendPause(JSONObject customData) throws CastIoException, CastConnectionException {
        this.Y();

        if (this.y1() == null) {
            throw new CastIoException();
        }

        c_2.a_2 result = (c_2.a_2) this.y1().h(this.r, customData).c(30L, TimeUnit.SECONDS);
        if (!result.c().j()) {
            this.S(R.string.ccl_failed_to_pause, result.c().g());
            return false;
        }
        return true;
    }

    /**
     * The target is the current y1().a() plus count, with no clamping, and count may be negative.
     * For example, 60000 with count -15000 asks for 45000, while -90000 asks for -30000.
     */
    public boolean seekBy(long count) throws CastIoException, CastConnectionException {
        this.Y();

        if (this.y1() == null) {
            throw new CastIoException();
        }

        long finalPos = this.y1().a() + count;

        c_2.a_2 result = (c_2.a_2) this.y1().m(this.r, finalPos, 0).c(30L, TimeUnit.SECONDS);
        if (!result.c().j()) {
            this.S(R.string.ccl_failed_seek, result.c().g());
            return false;
        }
        return true;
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
