package com.zenrotro.casttask.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrotro.casttask.R;

/**
 * The media cast's notification service (CastTask's configuration names it): the media manager
 * starts it when its receiver application connects and stops it when the connection ends.
 */
public class CastService extends Service {
    private final ForegroundNotifier notifier = new ForegroundNotifier(this, new ForegroundNotifier.NotificationConfig(R.drawable.ic_stat_action_notification, R.string.app_name, R.string.running, NotificationManager.IMPORTANCE_LOW));

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifier.show();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        notifier.hide();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
