// Stand-in for Room's InvalidationTracker observer wrapper: tells its observer which of its tables changed.
package roomdb;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class ObserverEntry {
    final int[] tableIds;
    final String[] tableNames;
    final Consumer<Set<String>> observer;

    public ObserverEntry(int[] tableIds, String[] tableNames, Consumer<Set<String>> observer) {
        this.tableIds = tableIds;
        this.tableNames = tableNames;
        this.observer = observer;
    }

    /** Hands the observer the names of its tables among the invalidated ids, if there are any. */
    public void notifyByTableInvalidStatus(Set<Integer> invalidatedTableIds) {
        Set<String> invalidated = new HashSet<>();
        for (int i = 0; i < tableIds.length; i++) {
            if (invalidatedTableIds.contains(tableIds[i])) invalidated.add(tableNames[i]);
        }
        if (!invalidated.isEmpty()) observer.accept(invalidated);
    }
}
