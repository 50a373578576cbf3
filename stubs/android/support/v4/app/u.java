// Stand-in for the support-v4 ListFragment of the old Main screen: a() is the view's @android:id/list.
package android.support.v4.app;

import android.widget.ListAdapter;
import android.widget.ListView;

public class u extends k {
    public ListView a() { return (ListView) view.findViewById(android.R.id.list); }
    public void a(ListAdapter adapter) { a().setAdapter(adapter); }
}
