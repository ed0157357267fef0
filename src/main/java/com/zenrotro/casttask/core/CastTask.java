/*
 * Sets up the app's shared objects when the process starts: the CastDatabase and two cast
 * managers. It registers a factory that picks the manager class from a configuration's namespaces.
 * It then creates a media manager under "casttaskmedia", with notifications and a CastEventEmitter
 * consumer, and a data manager under "casttaskdata" for the URL cast namespace. Other code reaches
 * these through get(context), getDatabase() and the registry keys.
 */
package com.zenrotro.casttask.core;

import android.app.Application;
import android.content.Context;

import com.zenrotro.casttask.services.CastService;
import com.zenrotro.casttask.ui.MainActivity;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;

import java.util.Locale;

public class CastTask extends Application {

    private CastDatabase database;

    /**
     * The Context must be this CastTask instance itself, and any other Context kills the current
     * process.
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
        // WebCastManager. Every other configuration, including one where getNamespaces() is null, gets a
        // MediaCastManager.
        if (conf.getNamespaces() != null && conf.getNamespaces().contains("urn:x-cast:com.zenrotro.url.cast")) {
            return new WebCastManager(context, conf);
        }
        return new MediaCastManager(context, conf);

    }

    @Override
    public void onCreate() {
        CastConfiguration.Builder builder;
        super.onCreate();

        // One helper per application object, so getDatabase() is non-null once this has run.
        database = new CastDatabase(this.getApplicationContext());

        // The cast of the "casttaskmedia" manager to VideoCastManager below holds because that
        // configuration has no URL cast namespace, so createCastManager returns a
        // MediaCastManager, which extends VideoCastManager.
        CastManagerRegistry.setManagerFactory(
                (context, conf) -> {
                    return createCastManager(context, conf);
                }
        );

        // default media caster
        builder = new CastConfiguration.Builder("YOUR_MEDIA_RECEIVER_APP_ID")
            .enableAutoReconnect()
            .enableDebug()
            .enableLockScreen()
            .enableNotification()
            .enableWifiReconnection()
            .setTargetActivity(MainActivity.class)
            .setLaunchOptions(false, Locale.getDefault())
            .setCustomNotificationService(CastService.class)
            .addNotificationAction(4, true)
            .addNotificationAction(1, true)
            .addNotificationAction(5, true)
            .setForwardStep(30);

        // "casttaskmedia" is the key that getManager uses below, so the two strings must match.
        CastManagerRegistry.createManager(
                this.getApplicationContext(),
                "casttaskmedia",
                builder.build()
        );
        // its events ask Tasker to query the cast event condition
        VideoCastManager media = (VideoCastManager) CastManagerRegistry.getManager("casttaskmedia");
        media.addBaseCastConsumer(new CastEventEmitter(this, media));

        // web caster
        builder = new CastConfiguration.Builder("YOUR_DATA_RECEIVER_APP_ID")
            .enableAutoReconnect()
            .addNamespace("urn:x-cast:com.zenrotro.url.cast")
            .setTargetActivity(MainActivity.class)
            .setLaunchOptions(false, Locale.getDefault());

        CastManagerRegistry.createManager(
                this.getApplicationContext(),
                "casttaskdata",
                builder.build()
        );
    }

    public CastDatabase getDatabase() { return database; }
}
