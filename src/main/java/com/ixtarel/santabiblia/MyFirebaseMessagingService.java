/*
 * Handles push messaging in two callbacks. d takes a refreshed token, derives an hour offset from
 * the device time zone and subscribes to the matching mainTopic topic. c acts only on a message
 * whose data payload holds a "type". For such a message it logs an analytics event, sets up a
 * channel on API 26+, and posts a per-message notification plus a per-group summary. Both
 * notifications open BaseActivity with "type" and "key" extras, which
 * BaseActivity.handleNotification consumes and then clears.
 */
package com.ixtarel.santabiblia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import appcore.AppInstance;

import bible.NotificationChannels;
import bible.TopicSubscriber;

import collection.PayloadMap;
import collection.SimplePayloadMap;

import com.google.android.gms.internal.ads.lg;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import compat.AudioAttributesHelper;
import compat.NotificationCompatBuilder;

import executors.TaskExecutor;


import java.util.TimeZone;

import messaging.PushMessage;
import messaging.TopicOperation;

import tasks.DefaultExecutors;
import tasks.PendingTask;
import tasks.SuccessTaskListener;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The subscription is chained onto a task held by the FirebaseMessaging instance through a
     * SuccessTaskListener. TopicSubscriber watches subscribeTask, the task handed to that
     * listener, not the instance's own task.
     */
    @Override
    public final void d(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        FirebaseMessaging firebaseMessaging;
        // The default instance is fetched while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
        }

        TimeZone timeZone = TimeZone.getDefault();

        // Integer division truncates toward zero: a raw offset of -18000000 ms gives -18000000 /
        // 3600 = -5000, then / 1000 = -5; a +5:30 zone (19800000 ms) gives 5.
        int topicNumber = timeZone.getRawOffset() / 3600 / 1000;
        // getDSTSavings is non-zero whenever the zone observes daylight time, whatever the current
        // date, so a zone at -5 with 3600000 ms savings yields -4.
        topicNumber += timeZone.getDSTSavings() / 3600 / 1000;
        // For the example above the topic is "mainTopic-4".
        String topic = "mainTopic" + topicNumber;

        // Subscribe to the topic of the device's time zone
        TopicOperation subscribeOperation = new TopicOperation(topic, 0);
        PendingTask subscriberTask = firebaseMessaging.h_2;
        TaskExecutor executor = DefaultExecutors.executor;
        PendingTask subscribeTask = new PendingTask();
        SuccessTaskListener listener = new SuccessTaskListener(executor, subscribeOperation, subscribeTask);
        subscriberTask.listeners.add(listener);
        subscriberTask.flushListeners();
        subscribeTask.addCompleteListener(new TopicSubscriber(firebaseMessaging,
                topicNumber, 1));
    }

    /**
     * Builds notifications only when the data payload is non-empty and contains "type"; the final
     * log runs for every message.
     */
    @Override
    public final void c(PushMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.bundle.getString("from"));
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics =
                FirebaseAnalytics.getInstance(this.getBaseContext());


        // Check if message contains a data payload.
        if (((SimplePayloadMap) remoteMessage.getData()).size > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            Log.d("MyFirebaseMsgService", "Tipo de notificacion: " + ((PayloadMap) remoteMessage.getData()).get("type"));
            // From here on type is non-null, so the equals calls on it below are reached only with
            // a value.
            if (((PayloadMap) remoteMessage.getData()).get("type") != null)
            {
                Bundle bundle = new Bundle();
                // For type "vdd" the event and its single int parameter are both named
                // "notification_receive_vdd", with value 1.
                bundle.putInt("notification_receive_" + ((PayloadMap) remoteMessage.getData()).get("type"), 1);
                mFirebaseAnalytics.logEvent("notification_receive_" + ((PayloadMap) remoteMessage.getData()).get("type"), bundle);

                // The millisecond clock cut to 32 bits, possibly negative; it serves as both
                // notification id and request code, so each message gets its own notification and
                // PendingIntent.
                int id = (int) System.currentTimeMillis();

                boolean notif = remoteMessage.getNotification() != null;
                // Always true inside this branch, because the enclosing check already required a
                // non-empty payload.
                boolean data = ((SimplePayloadMap) remoteMessage.getData()).size > 0;
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);

                String channelId = "other";
                String channelName = "Other";
                String channelDescription = "Other notifications";

                String text = "Dios te bendiga";
                // Because data is true here, text always ends up as the payload's "body" (null if
                // absent), overriding the notification body.
                if (notif)
                {
                    text = (String) remoteMessage.getNotification().body;
                }
                String type = (String) ((PayloadMap) remoteMessage.getData()).get("type");
                if (data)
                {
                    text = (String) ((PayloadMap) remoteMessage.getData()).get("body");
                }

                Uri bibleSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.reveille);
                // Channel id follows type: "add" picks the article strings, "vdd" the verse
                // strings, and any other type keeps "other".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create the NotificationChannel, but only on API 26+ because
                    // the NotificationChannel class is new and not in the support library
                    if (type.equals("add"))
                    {
                        channelId = getString(R.string.default_notification_channel_article_id);
                        channelName = getString(R.string.default_notification_channel_article_name);
                        channelDescription = getString(R.string.default_notification_channel_article_description);
                    }
                    else if (type.equals("vdd"))
                    {
                        channelId = getString(R.string.default_notification_channel_verse_id);
                        channelName = getString(R.string.default_notification_channel_verse_name);
                        channelDescription = getString(R.string.default_notification_channel_verse_description);
                    }

                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    NotificationChannel channel = NotificationChannels.create(channelId, channelName);
                    channel.setDescription(channelDescription);
                    NotificationChannels.setShowBadge(channel);
                    NotificationChannels.enableLights(channel);
                    NotificationChannels.enableVibration(channel);
                    // The pattern alternates wait and vibrate durations in milliseconds, starting
                    // with a 100 ms wait.
                    channel.setVibrationPattern(new
                            long[]{100, 200, 300, 400,
                            500, 400, 300, 200, 400});
                    lg.r(channel);
                    channel.setSound(bibleSound, attributes);
                    // Creating a channel whose id already exists only updates its name and
                    // description, so the sound and vibration set here take effect when the
                    // channel is first created.
                    notificationManager.createNotificationChannel(channel);

                    NotificationChannels.registerChannels(notificationManager);
                    NotificationChannels.registerChannelGroups(notificationManager);
                    NotificationChannels.cleanUpChannels(notificationManager);

                    NotificationChannels.cleanUpChannelGroups(notificationManager);
                }

                // Create an explicit intent for an Activity in your app
                Intent activityIntent = new Intent(this, BaseActivity.class);
                // The keys "type" and "key" are the ones BaseActivity.handleNotification reads and
                // removes.
                activityIntent.putExtra("key", text);
                activityIntent.putExtra("type", type);
                // With CLEAR_TOP and SINGLE_TOP, a running BaseActivity on top of the task gets
                // the intent through onNewIntent instead of a new instance.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                int requestId = id;
                // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with the same
                // request code exists, and FLAG_IMMUTABLE is required for targets on API 31+.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this, requestId, activityIntent, flags);

                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

                NotificationCompatBuilder builder = new NotificationCompatBuilder(this, channelId);
                Notification notification = builder.notification;
                notification.icon = R.drawable.bible_icon_notif;
                String title = "Ya estamos al aire";
                // The title comes from the notification part when present, otherwise from the
                // payload's "title"; the fixed string stays only if neither applies.
                if (notif)
                {
                    title = (String) remoteMessage.getNotification().title;
                }
                else if (data)
                {
                    title = (String) ((PayloadMap) remoteMessage.getData()).get("title");
                }
                builder.contentTitle = NotificationCompatBuilder.limitLength(title);
                String bodyText = "Clic aqu\u00ed para escuchar nuestra programaci\u00f3n";
                if (notif)
                {
                    bodyText = (String) remoteMessage.getNotification().body;
                }
                else if (data)
                {
                    bodyText = (String) ((PayloadMap) remoteMessage.getData()).get("body");
                }
                builder.contentText = NotificationCompatBuilder.limitLength(bodyText);
                builder.setAutoCancel(true);
                builder.setLargeIcon(largeIcon);
                notification.sound = bibleSound;
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(
                        AudioAttributesHelper.setContentType(AudioAttributesHelper.createBuilder(),
                                AudioAttributes.CONTENT_TYPE_SONIFICATION),
                        AudioAttributes.USAGE_NOTIFICATION));
                builder.contentIntent = pendingIntent;
                // Priority orders the notification only below API 26; on newer devices the
                // channel's importance is used instead.
                builder.priority = Notification.PRIORITY_HIGH;
                // Type "add" goes to the article group; every other type goes to the verse group.
                builder.groupKey = type.equals("add") ? "sb2_articulo_dia" : "sb2_versiculo_dia";

                // Posted under the per-message id, so messages do not replace one another.
                notificationManager.notify(id, builder.build());


                boolean articleNotification = false;
                if (type.equals("add"))
                {
                    articleNotification = true;
                }
                // Create an explicit intent for an Activity in your app
                Intent activityIntent2 = new Intent(this, BaseActivity.class);
                activityIntent2.putExtra("key", text);
                activityIntent2.putExtra("type", type);
                activityIntent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Fixed request codes per group: with FLAG_UPDATE_CURRENT, each new message
                // rewrites the extras of that group's summary PendingIntent.
                requestId = articleNotification ? 1000 : 1001;
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                PendingIntent pendingIntent2 = PendingIntent.getActivity(
                        this, requestId, activityIntent2, flags);


                // Summary notification of the group
                NotificationCompatBuilder builder2 = new NotificationCompatBuilder(this, channelId);
                // The summary uses the same channel as the message and carries the same group key,
                // marked as group summary.
                builder2.notification.icon = R.drawable.bible_icon_notif;
                String summaryText = "Ya estamos al aire";
                if (notif)
                {
                    summaryText = (String) remoteMessage.getNotification().title;
                }
                else if (data)
                {
                    summaryText = (String) ((PayloadMap) remoteMessage.getData()).get("title");
                }
                builder2.contentTitle = NotificationCompatBuilder.limitLength(summaryText);

                // The title-derived text is replaced by the string resource before being used as
                // the summary body.
                summaryText = getString(R.string.massaging_login_required);
                builder2.contentText = NotificationCompatBuilder.limitLength(summaryText);
                builder2.groupKey = articleNotification ? "sb2_articulo_dia" : "sb2_versiculo_dia";
                builder2.groupSummary = true;
                // Silent, so only the individual notification plays the sound and vibration.
                builder2.silent = true;
                builder2.contentIntent = pendingIntent2;

                // Fixed ids 1002 and 1003 make each new message replace the previous summary of
                // its group.
                notificationManager.notify(articleNotification ? 1002 : 1003, builder2.build());
            }
        }

        // Runs even when no notification was posted, such as for a message without a data "type".
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().body);
        }
    }

}
