// Stand-in for androidx.collection SimpleArrayMap (size kept as a field).
package collection;

import java.util.LinkedHashMap;

public class SimplePayloadMap {
    public int size;
    final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public void put(Object key, Object value) {
        entries.put(key, value);
        size = entries.size();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
