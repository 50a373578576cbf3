// Stand-in for Room's InvalidationTracker observer wrapper.
package roomdb;

public final class ObserverEntry {
}
