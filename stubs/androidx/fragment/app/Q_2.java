// Stand-in for androidx ListFragment: u0 is the @android:id/list of the view, X sets its adapter.
package androidx.fragment.app;

import android.widget.ListAdapter;
import android.widget.ListView;

public class Q_2 extends Fragment {
    public ListView u0;
    ListAdapter adapter;

    public void X(ListAdapter adapter) {
        this.adapter = adapter;
        if (u0 != null) u0.setAdapter(adapter);
    }

    public void W() {
        if (u0 != null) return;
        u0 = Z.findViewById(android.R.id.list);
        if (u0 == null) throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
        if (adapter != null) u0.setAdapter(adapter);
    }

    @Override
    public void D() {
        super.D();
        u0 = null;
    }
}
