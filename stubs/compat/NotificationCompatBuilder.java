// Stand-in for androidx core NotificationCompat.Builder: fields set by the caller, built on the platform's Notification.Builder.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Unlike androidx NotificationCompat.Builder, whose title and text setters cut text to this
 * length, this stub never calls limitLength itself, so fields set directly reach the platform
 * builder uncut.
 */
public final class NotificationCompatBuilder {
    private static final int MAX_LENGTH = 5 * 1024;
    private final Context context;
    private final String channelId;
    // Holds icon, sound and audio attributes (and the post time) for build().
    public final Notification notification = new Notification();
    public CharSequence contentTitle, contentText;
    public PendingIntent contentIntent;
    public int priority;
    public String groupKey;
    public boolean groupSummary, silent;
    private boolean autoCancel;
    private Bitmap largeIcon;

    public NotificationCompatBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public NotificationCompatBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotificationCompatBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon)
                .setPriority(priority)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setSilent(silent);
        if (notification.sound != null) builder.setSound(notification.sound, notification.audioAttributes);
        return builder.build();
    }
}
