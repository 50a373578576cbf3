// Stand-in for Firebase's EnhancedIntentService: each start intent goes to handleIntent.
package app.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class IntentTask extends Service {
    public abstract void handleIntent(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread here, unlike EnhancedIntentService, which uses a background
        // executor.
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
