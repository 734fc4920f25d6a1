/*
 * Builds and posts status-bar notifications whose tap reopens the main activity with a click
 * payload. init must run before notify: it caches the NotificationManager and, on Android 8.0 and
 * later, registers the message and system-message channels; later calls return early. notify fills
 * a builder from an Options value, attaches an intent that carries the action TYPE and a bundle of
 * type, id and extra, then posts it under options.id, so a notification with an existing id
 * replaces the earlier one.
 */
package com.ralrivex.tongshu.ext;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ralrivex.tongshu.R;

import io.dcloud.PandoraEntryActivity;

public class Notification {

    /**
     * Serves both as the intent's "action" extra and as the event name the page receives on a tap.
     */
    public static final String TYPE = "ext:notifyClick";
    public static final String MESSAGE_CHANNEL_ID = "message";
    public static final String SYS_MSG_CHANNEL_ID = "sys_msg";

    static private NotificationManager notificationManager;

    public static void init(Context context) {
        // Once the manager is cached, channel creation is skipped on later activity creations.
        if (notificationManager != null) {
            return;  // 已经初始化
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建通知渠道 (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // 新消息通知渠道
            NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL_ID, "新消息通知", importance);
            channel.setDescription("同属收到新消息时使用的通知类别");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
            // 系统消息通知渠道
            importance = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(SYS_MSG_CHANNEL_ID, "系统消息", importance);
            channel.setDescription("同属收到系统消息时使用的通知类别");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void notify(Context context, Options options) {
        // 默认通知声音
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        var builder = new NotificationCompat.Builder(context, options.channel)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(options.title)
                .setContentText(options.desc)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(options.desc))
                .setAutoCancel(true)
                .setSound(soundUri);
        // Counts of 0 or 1 set no number on the notification.
        if (options.num > 1) {
            builder.setNumber(options.num);
        }
        // 用于点击通知后跳转到 PandoraEntryActivity
        var intent = new Intent(context, PandoraEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", options.type);
        // The int id is sent as a string because the page event reads every field as a string.
        bundle.putString("id", Long.toString(options.id));
        bundle.putString("extra", options.extra);
        intent.putExtra("action", TYPE);
        intent.putExtra("data", bundle);
        // Using options.id as the request code keeps pending intents for different ids apart; with
        // FLAG_UPDATE_CURRENT, reusing an id replaces the earlier extras.
        builder.setContentIntent(PendingIntent.getActivity(context, options.id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // 发送通知
        notificationManager.notify(options.id, builder.build());
    }

    // 用于创建 Notification 的选项
    public static class Options {
        /**
         * Used as both the notification id and the pending-intent request code.
         */
        public int id;
        public String title;
        public String desc;
        public String type;
        public String channel;  // 默认是 "message"
        public int num;     // 通知数量标记
        public String extra;
    }
}
