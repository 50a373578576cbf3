// Stand-in for androidx.collection ArrayMap (the data map of a message).
package collection;

public class PayloadMap extends SimplePayloadMap {
    public Object get(Object key) {
        return entries.get(key);
    }
}
