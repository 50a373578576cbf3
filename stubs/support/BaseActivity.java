// Stand-in for androidx ComponentActivity: y.w is the saved-state registry; h() adds context-available listeners, called at onCreate.
package support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    public final SavedStateController y = new SavedStateController();
    final ArrayList<ContextListener> contextListeners = new ArrayList<>();

    /**
     * Unlike androidx, which calls a listener at once if the context is already available, this
     * stub only queues it, so a listener added after onCreate never runs.
     */
    public void h(ContextListener listener) { contextListeners.add(listener); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (ContextListener listener : contextListeners) listener.onContextAvailable(this);
        super.onCreate(savedInstanceState);
    }

    public static class SavedStateController {
        public final SavedStateRegistryHolder w = new SavedStateRegistryHolder();
    }

    public interface ContextListener {
        void onContextAvailable(Context context);
    }
}
