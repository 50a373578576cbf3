// Stand-in for androidx ViewCompat: its map of views to property animators.
package compat;

import java.util.WeakHashMap;

public class ViewAnimatorRegistry {
    public static WeakHashMap animators;
}
