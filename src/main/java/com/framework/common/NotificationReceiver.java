/*
 * Turns an alarm broadcast into a status-bar notification. The title and message come from the
 * intent's extras under NotificationUtil's keys, and tapping the notification brings AppActivity
 * forward. On API 26 and later a channel is registered before the builder is made, because the
 * builder is bound to that channel id.
 */
package com.framework.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.cpp.AppActivity;

/**
 * Receives NotificationUtil's alarm and posts its title and message; a tap opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "game";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = intent.getStringExtra(NotificationUtil.TITLE_ID);

        Intent openIntent = new Intent(context, AppActivity.class);
        // A receiver's context is not an activity, so NEW_TASK is needed to start one; SINGLE_TOP
        // reuses the activity when it is already on top.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(ResUtil.icon())
                .setContentTitle(title)
                .setContentText(intent.getStringExtra(NotificationUtil.MESSAGE_ID))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed id 0 makes each new reminder replace the one still shown.
        manager.notify(0, builder.build());
    }
}
