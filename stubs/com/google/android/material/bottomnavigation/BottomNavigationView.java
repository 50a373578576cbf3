// Stand-in for Material BottomNavigationView: its first child (NavItemView) shows the menu named by the layout's app:menu attribute; taps go to the OnNavigationItemSelectedListener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import app.layout.NavItemView;

/**
 * Unlike Material, which reads app:menu through styleable attributes, this stub takes any
 * attribute named menu, whatever its namespace, and fails on null attributes.
 */
public class BottomNavigationView extends FrameLayout {
    OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NavItemView items = new NavItemView(context);
        addView(items);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                Menu menu = new PopupMenu(context, this).getMenu();
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
                items.show(menu, item -> listener == null || listener.onNavigationItemSelected(item));
            }
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) { this.listener = listener; }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
