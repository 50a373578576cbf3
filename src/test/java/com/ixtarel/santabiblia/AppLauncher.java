/*
 * Runs the nested Launch test through JUnitCore from a plain main method, so the app starts under
 * Robolectric without a test runner. Launch starts the app with TestApp and prints the header
 * text, then each home-list row title numbered from 1. main prints each failure trace to stderr
 * and exits 0 on success, 1 otherwise.
 */
package com.ixtarel.santabiblia;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric (its host here) and prints what the home screen shows. */
public class AppLauncher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit status carries the result to whatever launched the JVM.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() {
            BaseActivity activity = TestApp.start();
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvHeader)).getText());
            ListView list = activity.findViewById(android.R.id.list);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh from the adapter, so rows outside the screen are printed
                // too.
                TextView title = adapter.getView(i, null, list).findViewById(R.id.menu_item_title);
                System.out.println((i + 1) + ". " + title.getText());
            }
        }
    }
}
