// Stand-in for Material BottomNavigationMenuView: the row of item views of a bottom navigation bar; a tap reports the item and, when accepted, selects it.
package app.layout;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavItemView extends LinearLayout {
    public NavItemView(Context context) { super(context); }

    public void show(Menu menu, BottomNavigationView.OnNavigationItemSelectedListener listener) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            ItemLayoutSettings view = new ItemLayoutSettings(getContext());
            view.initialize(item);
            view.setSelected(i == 0);
            view.setOnClickListener(v -> {
                if (!listener.onNavigationItemSelected(item)) return;
                for (int j = 0; j < getChildCount(); j++) getChildAt(j).setSelected(getChildAt(j) == v);
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
