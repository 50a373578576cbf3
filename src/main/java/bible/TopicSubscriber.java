package bible;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.PendingTask;

/**
 * Reports how the subscription to the time-zone topic "mainTopic" + offset ended. The messaging
 * instance and the kind (1) come with the listener's merged form and are not needed.
 */
public final class TopicSubscriber implements PendingTask.Listener {
    public final int topicNumber;

    public TopicSubscriber(FirebaseMessaging messaging, int topicNumber, int kind) {
        this.topicNumber = topicNumber;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.error == null) {
            Log.d("MyFirebaseMsgService", "Subscribed to mainTopic" + topicNumber);
        } else {
            Log.w("MyFirebaseMsgService", "Subscription to mainTopic" + topicNumber + " failed", task.error);
        }
    }
}
