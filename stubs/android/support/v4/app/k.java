// Stand-in for the support-v4 Fragment of the old screens (Main, BookActivity, ChapterActivity); nothing in the program hosts them.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle callbacks are empty here, and d(boolean) only stores the flag, unlike the support-v4
 * Fragment, which also asks an added fragment's host to redraw its menu.
 */
public class k {
    FragmentActivity activity;
    View view;
    Bundle arguments;
    boolean hasOptionsMenu;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void a(Bundle savedInstanceState) {}
    public void d(Bundle savedInstanceState) {}
    public void a(Menu menu, MenuInflater inflater) {}
    public boolean a(MenuItem item) { return false; }
    public void q() {}
    public void r() {}
    public void d(boolean hasMenu) { hasOptionsMenu = hasMenu; }
    public String a(int id) { return j().getString(id); }
    public void a(Intent intent) { activity.startActivity(intent); }
    public Bundle g() { return arguments; }
    public void g(Bundle arguments) { this.arguments = arguments; }
    public Context h() { return activity; }
    public FragmentActivity i() { return activity; }
    public Resources j() { return activity.getResources(); }
    public View p() { return view; }
}
