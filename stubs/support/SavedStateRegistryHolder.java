// Stand-in for androidx SavedStateRegistry: keeps the registered state providers by key.
package support;

import java.util.HashMap;

public class SavedStateRegistryHolder {
    final HashMap<String, Object> providers = new HashMap<>();

    public void registerProvider(String key, Object provider) {
        providers.put(key, provider);
    }
}
