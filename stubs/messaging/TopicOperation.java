// Stand-in for FirebaseMessaging's subscribe-to-topic step (kind 0 = subscribe), run on the topics subscriber.
package messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.PendingTask;

public final class TopicOperation {
    private final String topic;

    public TopicOperation(String topic, int kind) {
        this.topic = topic;
    }

    public PendingTask then(Object subscriber) {
        ((FirebaseMessaging) subscriber).topics.add(topic);
        PendingTask done = new PendingTask();
        done.setResult(null);
        return done;
    }
}
