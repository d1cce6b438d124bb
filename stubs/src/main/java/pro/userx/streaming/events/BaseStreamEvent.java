// Stand-in for the UserX session recorder (not rebuilt): one event of a recorded session, written as
// a JSON line into the session's stream.
package pro.userx.streaming.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStreamEvent {
    private final JSONObject json = new JSONObject();

    protected BaseStreamEvent(String type) {
        put("type", type);
    }

    /** Puts one field: an enum by its name, null leaves it out, and so does a non-finite number. */
    protected final void put(String key, Object value) {
        try {
            json.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value);
        } catch (JSONException e) {
            // a non-finite number is left out
        }
    }

    /** Puts the event's parameters as one object; null leaves them out. */
    protected final void putParams(Map<String, String> params) {
        put("params", params == null ? null : new JSONObject(params));
    }

    public String toJson() {
        return json.toString();
    }

    /** As toJson: writing an event can't fail. */
    public String toJsonSafe() {
        return toJson();
    }
}
