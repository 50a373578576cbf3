// Stand-in for Firebase's messaging service: a NEW_TOKEN intent gives d(token), any other intent a message to c(message).
package com.google.firebase.messaging;

import android.content.Intent;

import messaging.PushMessage;

public class FirebaseMessagingService extends app.messaging.IntentTask {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            d(intent.getStringExtra("token"));
        } else {
            c(new PushMessage(intent.getExtras()));
        }
    }

    // New registration token.
    public void d(String token) {
    }

    // Message received.
    public void c(PushMessage message) {
    }
}
