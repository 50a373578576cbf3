// Stand-in for Firebase components' lazily built set: pending suppliers until values exist.
package components;

import java.util.HashSet;
import java.util.Set;

public final class ListProvider {
    public Set<Object> values;
    public final Set<Object> pending = new HashSet<>();
}
