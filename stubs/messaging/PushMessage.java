// Stand-in for Firebase's RemoteMessage over the delivered extras: "from", notification "gcm.n.title"/"gcm.n.body", data = other keys not starting with "gcm."/"google.".
package messaging;

import android.os.Bundle;

import collection.PayloadMap;

/**
 * Unlike Firebase's RemoteMessage, getData here keeps collapse_key and message_type, which the
 * library leaves out.
 */
public final class PushMessage {
    public final Bundle bundle;
    private PayloadMap data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public synchronized PayloadMap getData() {
        if (data == null) {
            data = new PayloadMap();
            for (String key : bundle.keySet()) {
                if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        String title = bundle.getString("gcm.n.title"), body = bundle.getString("gcm.n.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static final class Notification {
        public final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
