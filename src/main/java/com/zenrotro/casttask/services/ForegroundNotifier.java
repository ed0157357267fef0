/*
 * Puts the owning service in the foreground with a notification built from a NotificationConfig's
 * resource ids, and takes it out again on hide(). On API 26 and up, show() first creates the
 * shared channel, using the config's title as the channel name and its importance. On API 29 and
 * up, it also declares the media playback foreground type.
 */
package com.zenrotro.casttask.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

/**
 * Puts a service in the foreground with a "running" notification and takes it out again.
 */
public class ForegroundNotifier {
    /**
     * Every service using this class shares this one channel id.
     */
    private static final String CHANNEL = "running";

    private final Service service;
    private final NotificationConfig config;

    /** Only stores its arguments: HelperService builds it before the service has a context. */
    public ForegroundNotifier(Service service, NotificationConfig config) {
        this.service = service;
        this.config = config;
    }

    public void show() {
        Notification.Builder builder;
        // This runs on every show(); recreating an existing channel with the same values does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL, service.getString(config.titleRes), config.importance));
            builder = new Notification.Builder(service, CHANNEL);
        } else
            builder = new Notification.Builder(service);
        Notification notification = builder.setSmallIcon(config.smallIconRes)
                .setContentTitle(service.getString(config.titleRes))
                .setContentText(service.getString(config.textRes))
                .build();
        // One id per service class, so one service hiding its notification leaves the other's.
        int id = service.getClass().getName().hashCode();
        // Only API 29 and up have the overload that takes a foreground service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        else
            service.startForeground(id, notification);
    }

    public void hide() {
        // true also removes the notification the service posted in show().
        service.stopForeground(true);
    }

    /**
     * Resource ids plus a NotificationManager importance; importance only matters on API 26 and
     * up, where it sets the channel's importance.
     */
    public static class NotificationConfig {
        final int smallIconRes;
        final int titleRes;
        final int textRes;
        final int importance;

        public NotificationConfig(int smallIconRes, int titleRes, int textRes, int importance) {
            this.smallIconRes = smallIconRes;
            this.titleRes = titleRes;
            this.textRes = textRes;
            this.importance = importance;
        }
    }
}
