/*
 * Static helpers for push messages. handleMessage returns at once on a null message and otherwise
 * switches on its type. showNotification posts a system notification built from the message's
 * title and content that opens the given intent when tapped.
 */
package com.nd.he.box.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.MessageEntry;

public class PushUtil {

    public static void handleMessage(MessageEntry msgEntity) {
        if (msgEntity == null) {
            return;
        }

        switch (msgEntity.getMsgType()) {

        }
    }

    public static void showNotification(Context context, MessageEntry msgEntity, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);

        // Only the title goes through the builder; icon, sound, vibration, ticker and layout are
        // set on the built Notification's fields afterwards.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(msgEntity.getTitle());

        Notification notification = builder.build();
        notification.icon = R.mipmap.ic_launcher;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.tickerText = msgEntity.getContent();

        // The collapsed view reuses the item_heroes layout, with the launcher icon in herologo and
        // the title in heroname.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_heroes);
        views.setImageViewResource(R.id.herologo, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.heroname, msgEntity.getTitle());
        notification.contentView = views;

        // Each notification gets its own request code, so FLAG_UPDATE_CURRENT does not give earlier
        // ones the extras of the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel, so the
        // notification is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        // The id is the current time cut to an int, so notifications posted in different
        // milliseconds do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
