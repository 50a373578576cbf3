/*
 * Robolectric tests for the first screen after start: the app class, the home fragment, the header
 * title and the home list rows. A second test recreates an activity and checks that the container
 * still holds exactly one view, with a HomeFragment in it. shownTexts walks the window's view
 * tree, skipping android.R.id.content, and counts shown TextViews with a given text.
 */
package com.ixtarel.santabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bible.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheHomeMenu() {
        BaseActivity activity = TestApp.start();

        // Robolectric builds the application class named in the manifest, so this checks that
        // CustomApplication was used.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
        // Only tvHeader shows the title: the action bar's own title is left out.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // Outside the content the app name must be shown exactly once; a second shown copy would
        // make the count 2.
        assertEquals(1, shownTexts(activity.getWindow().getDecorView(), activity.getString(R.string.app_name)));
        ListView list = activity.findViewById(android.R.id.list);
        String[] titles = activity.getResources().getStringArray(R.array.home_menu_titles);
        // The home list has 12 rows.
        assertEquals(12, list.getAdapter().getCount());
        // Rows 2-4 and 6 show the sites' last titles instead; 9-11 are blank.
        for (int i : new int[]{0, 1, 5, 7}) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.menu_item_title);
            assertEquals(titles[i], title.getText().toString());
        }
    }

    @Test
    public void aRecreatedActivityShowsTheHomeMenuOnce() {
        TestApp.start();
        // This is a second activity, built after TestApp.start, and recreate destroys it and
        // builds a new one from its saved state.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controller.recreate();
        TestApp.idle();
        BaseActivity activity = controller.get();
        // A single child in the container means the recreated activity did not add a second home
        // screen on top of the restored one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frameContainer)).getChildCount());
        assertTrue(activity.m().findFragmentById(R.id.frameContainer) instanceof HomeFragment);
    }

    /** Shown TextViews with this text in the window, outside its content (the action bar). */
    private static int shownTexts(View view, String text) {
        // A view counts 1 only if it is a TextView, is shown and has exactly this text.
        int count = view instanceof TextView && view.isShown()
                && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        // The walk goes down through every ViewGroup except the android.R.id.content container,
        // whose children are not visited, so tvHeader inside the content is not counted.
        if (view instanceof ViewGroup && view.getId() != android.R.id.content) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shownTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }
}
