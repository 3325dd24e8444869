/*
 * Parses a JSON object once, lets patchers add string properties to it, and serializes the edited
 * tree back; put replaces an existing key.
 */
package unified.vpn.sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonPatchHelper {
    private final JsonObject json;

    JsonPatchHelper(String json) {
        // Throws when the text is not valid JSON or not a JSON object.
        this.json = JsonParser.parseString(json).getAsJsonObject();
    }

    public void put(String key, String value) {
        json.addProperty(key, value);
    }

    String getPatched() {
        return json.toString();
    }
}
