// Stand-in for Firebase Messaging: h_2 is the topics-subscriber task, already done; the subscriber records topics in a list.
package com.google.firebase.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tasks.PendingTask;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final PendingTask h_2 = new PendingTask();
    // Topics subscribed so far, in order.
    public final List<String> topics = new CopyOnWriteArrayList<>();

    private FirebaseMessaging() {
        h_2.setResult(this);
    }

    public static synchronized FirebaseMessaging getInstance(appcore.AppInstance app) {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }
}
