// Stand-in for the UserX session recorder (not rebuilt): the device, synced and elapsed clocks at one moment.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeInfoStreamEvent extends BaseStreamEvent {
    private final long systemTime;
    private final long syncedTime;
    private final long elapsedTime;

    public TimeInfoStreamEvent(long systemTime, long syncedTime, long elapsedTime) {
        super("TIME_INFO");
        this.systemTime = systemTime;
        this.syncedTime = syncedTime;
        this.elapsedTime = elapsedTime;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("systemTime", systemTime);
        json.put("syncedTime", syncedTime);
        json.put("elapsedTime", elapsedTime);
    }
}
