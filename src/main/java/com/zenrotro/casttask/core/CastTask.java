package com.zenrotro.casttask.core;

import android.app.Application;
import android.content.Context;

import com.zenrotro.casttask.services.CastService;
import com.zenrotro.casttask.ui.MainActivity;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.b_2;

import java.util.Locale;

public class CastTask extends Application {

    private CastDatabase database;

    /**
     * Requires the application object itself. Any other Context ends the whole process instead of
     * returning.
     */
    public static CastTask get(Context context) {
        CastTask ret = null;
        try {
            ret = (CastTask) context;
        }
        catch(ClassCastException e) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return ret;
    }

    private static BaseCastManager createCastManager(Context context, CastConfiguration conf) {
        // The web caster configuration below passes this same namespace string, so it gets a
        // WebCastManager. Every other configuration, including one where g() is null, gets a
        // MediaCastManager.
        if (conf.g() != null && conf.g().contains("urn:x-cast:com.zenrotro.url.cast")) {
            return (BaseCastManager) new WebCastManager(context, conf);
        }
        return (BaseCastManager) new MediaCastManager(context, conf);

    }

    @Override
    public void onCreate() {
        CastConfiguration.Builder builder;
        super.onCreate();

        // One helper per application object, so getDatabase() is non-null once this has run.
        database = new CastDatabase(this.getApplicationContext());

        b_2.d(
                (context, conf) -> {
                    return createCastManager(context, conf);
                }
        );

        // default media caster
        builder = new CastConfiguration.Builder("YOUR_MEDIA_RECEIVER_APP_ID")
            .w()
            .x()
            .y()
            .z()
            .A()
            .E(MainActivity.class)
            .D(false, Locale.getDefault())
            .B(CastService.class)
            .u(4, true)
            .u(1, true)
            .u(5, true)
            .C(30);

        b_2.a(
                this.getApplicationContext(),
                "casttaskmedia",
                builder.v()
        );
        // its events ask Tasker to query the cast event condition
        VideoCastManager media = (VideoCastManager) b_2.c("casttaskmedia");
        media.U(new CastEventEmitter(this, media));

        // web caster
        builder = new CastConfiguration.Builder("YOUR_DATA_RECEIVER_APP_ID")
            .w()
            .t("urn:x-cast:com.zenrotro.url.cast")
            .E(MainActivity.class)
            .D(false, Locale.getDefault());

        b_2.a(
                this.getApplicationContext(),
                "casttaskdata",
                builder.v()
        );
    }

    public CastDatabase getDatabase() { return database; }
}
