package com.zenrotro.casttask.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenrotro.casttask.R;

import java.io.IOException;

import helpers.LocalServer;

/**
 * Keeps the process, and with it the local server the Chromecast pulls media from, alive while a
 * cast is active. HelperService starts it on every request; it stops itself once both cast
 * managers are idle or disconnected.
 */
public class CastLocalStreamingService extends Service {
    // A request may spend this long finding the device before a manager starts connecting.
    private static final long FIRST_CHECK_MILLIS = 60000;
    private static final long CHECK_MILLIS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (HelperService.isCastActive())
                handler.postDelayed(this, CHECK_MILLIS);
            else
                stopSelf();
        }
    };
    private ForegroundNotifier notifier;

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new ForegroundNotifier(this, new ForegroundNotifier.NotificationConfig(R.drawable.ic_stat_action_notification, R.string.app_name, R.string.running, NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifier.show();
        try {
            new LocalServer(this).start();
        } catch (IOException ignored) {
            // getAddress() tries again and reports the failure to the request.
        }
        handler.removeCallbacks(idleCheck);
        handler.postDelayed(idleCheck, FIRST_CHECK_MILLIS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(idleCheck);
        notifier.hide();
        LocalServer.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
