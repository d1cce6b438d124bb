// Stand-in for the UserX session recorder (not rebuilt): one event of a recorded session, written as
// a JSON line into the session's stream.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseStreamEvent {
    private final String type;

    protected BaseStreamEvent(String type) {
        this.type = type;
    }

    /** Puts this event's own fields. */
    protected abstract void write(JSONObject json) throws JSONException;

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        write(json);
        return json.toString();
    }

    /** As toJson, with null where the event can't be written. */
    public String toJsonSafe() {
        try {
            return toJson();
        } catch (JSONException e) {
            return null;
        }
    }
}
