/*
 * Schedules one delayed local notification through AlarmManager by sending a broadcast to
 * NotificationReceiver, with the app name as title and the given message as extras. Scheduling and
 * cancelling both build a broadcast PendingIntent for the same receiver with request code 0.
 * Because of this, a new schedule first cancels the old alarm, so at most one such alarm is
 * pending.
 */
package com.framework.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;

public class NotificationUtil {

    public static final String TITLE_ID = "title";
    public static final String MESSAGE_ID = "message";

    // Cancel all prior notifications, and schedule a new one.
    public static void localNotification(String notificationMessage,long delaySeconds) {
        NotificationUtil.cancelAllNotifications();
        Activity app = AppActivity.getActivity();
        // Wall-clock trigger time: with delaySeconds 60 it is now plus 60000 ms. RTC_WAKEUP wakes
        // the device when it fires.
        long firstTime = System.currentTimeMillis() + (delaySeconds * 1000);
        String title = ResUtil.appName();

        Intent notificationIntent = new Intent(app, NotificationReceiver.class);
        notificationIntent.putExtra(TITLE_ID, title);
        notificationIntent.putExtra(MESSAGE_ID, notificationMessage);

        // FLAG_UPDATE_CURRENT makes a matching PendingIntent that already exists carry the new
        // title and message extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
    }

    public static void cancelAllNotifications() {

        Activity app = AppActivity.getActivity();

        Intent notificationIntent = new Intent(app, NotificationReceiver.class);

        // Intent matching ignores extras, so this PendingIntent equals the one localNotification
        // scheduled, and cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, 0,
                notificationIntent, 0);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
