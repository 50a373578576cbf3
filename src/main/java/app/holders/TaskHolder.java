package app.holders;

import app.bible.HomeFragment;

/** The home screen's activity-result registry provider (HomeFragment.z registers its launcher with it). */
public final class TaskHolder {
    public final HomeFragment fragment;

    public TaskHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
