// Stand-in for the UserX session recorder (not rebuilt): a system event and its parameters.
package pro.userx.streaming.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemEventStreamEvent extends BaseStreamEvent {
    private final long time;
    private final String name;
    private final Map<String, String> params;

    public SystemEventStreamEvent(long time, String name, Map<String, String> params) {
        super("SYSTEM_EVENT");
        this.time = time;
        this.name = name;
        this.params = params;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("name", name);
        json.put("params", params == null ? null : new JSONObject(params));
    }
}
