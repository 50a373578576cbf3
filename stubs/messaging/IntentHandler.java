// Stand-in for Firebase messaging's notification-open logger (gets the opening intent).
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
