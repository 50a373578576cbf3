// Stand-in for Firebase Remote Config's activated ConfigContainer.
package app.config.model;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public JSONObject configs = new JSONObject();
    public JSONObject personalizationMetadata = new JSONObject();
}
