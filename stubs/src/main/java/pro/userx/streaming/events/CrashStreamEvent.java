// Stand-in for the UserX session recorder (not rebuilt): an uncaught exception.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashStreamEvent extends BaseStreamEvent {
    private final String className;
    private final String message;
    private final String trace;

    public CrashStreamEvent(String className, String message, String trace) {
        super("CRASH");
        this.className = className;
        this.message = message;
        this.trace = trace;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("className", className);
        json.put("message", message);
        json.put("trace", trace);
    }
}
