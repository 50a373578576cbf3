// Stand-in for AppCompatActivity's OnContextAvailableListener (not the app's BookSelectorFragment); the AppCompat delegate it would create has nothing to set up here.
package appcompat;

import android.content.Context;

public class BookSelectorFragment implements support.BaseActivity.ContextListener {
    public BookSelectorFragment(f.g activity) {}

    @Override
    public void onContextAvailable(Context context) {}
}
