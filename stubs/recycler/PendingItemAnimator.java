// Stand-in for androidx DefaultItemAnimator: its pending and running animation lists.
package recycler;

import java.util.ArrayList;

public class PendingItemAnimator extends AnimatorBase {
    public final ArrayList pendingRemovals = new ArrayList(), pendingMoves = new ArrayList(), pendingChanges = new ArrayList(),
            pendingAdditions = new ArrayList(), removeAnimations = new ArrayList(), movesList = new ArrayList(),
            changesList = new ArrayList(), additionsList = new ArrayList();
}
