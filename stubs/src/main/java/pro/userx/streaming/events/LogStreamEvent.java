// Stand-in for the UserX session recorder (not rebuilt): a log line.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class LogStreamEvent extends BaseStreamEvent {
    private final long time;
    private final String message;

    public LogStreamEvent(long time, String message) {
        super("LOG");
        this.time = time;
        this.message = message;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("message", message);
    }
}
