package app.navigation;

import android.view.MenuItem;

import androidx.fragment.app.a_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtarel.santabiblia.R;

import app.bible.BookSelectorFragment;
import app.bible.SearchFragment;

/**
 * Bottom navigation of the book selector (kind 15). The selector item keeps the selector; the
 * search item replaces it with the search screen without a back-stack entry, so leaving the search
 * pops back to the reader.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final BookSelectorFragment selector;

    public NavigationItemListener(int kind, BookSelectorFragment selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        f.g activity = selector.k();
        if (item.getItemId() == R.id.nav_search && activity != null) {
            a_2 transaction = new a_2(activity.m());
            transaction.h(new SearchFragment());
            transaction.e(false);
        }
        return true;
    }
}
