// Stand-in for Material NavigationBarItemView: one item of a bottom navigation bar, its layout inflated from getItemLayoutResId() and showing the menu item's icon over its title.
package z2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class e_2 extends FrameLayout {
    final TextView label;

    public e_2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        label = new TextView(context);
        ((ViewGroup) getChildAt(0)).addView(label);
    }

    public abstract int getItemLayoutResId();

    public abstract int getItemDefaultMarginResId();

    public void initialize(MenuItem item) {
        label.setText(item.getTitle());
        label.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        label.setCompoundDrawablePadding(getResources().getDimensionPixelSize(getItemDefaultMarginResId()));
    }
}
