package bible;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.util.Log;

/**
 * The push service's channel steps (API 26 calls that R8 outlined). The four NotificationManager
 * steps come after the channel is created; what they did with the manager's lists was lost, so
 * here they log the channels and groups it holds and change nothing.
 */
public final class NotificationChannels {
    private static final String TAG = "MyFirebaseMsgService";

    // High importance: the notification sounds and peeks.
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void registerChannels(NotificationManager manager) {
        for (NotificationChannel channel : manager.getNotificationChannels()) Log.d(TAG, "Channel: " + channel.getId());
    }

    public static void registerChannelGroups(NotificationManager manager) {
        for (NotificationChannelGroup group : manager.getNotificationChannelGroups()) Log.d(TAG, "Channel group: " + group.getId());
    }

    public static void cleanUpChannels(NotificationManager manager) {
        Log.d(TAG, manager.getNotificationChannels().size() + " channels");
    }

    public static void cleanUpChannelGroups(NotificationManager manager) {
        Log.d(TAG, manager.getNotificationChannelGroups().size() + " channel groups");
    }
}
