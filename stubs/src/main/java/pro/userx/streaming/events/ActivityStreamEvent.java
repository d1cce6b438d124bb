// Stand-in for the UserX session recorder (not rebuilt): an activity that resumed or paused.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

import app.capture.LifecycleState;

public class ActivityStreamEvent extends BaseStreamEvent {
    private final long time;
    private final String activity;
    private final LifecycleState state;

    public ActivityStreamEvent(long time, String activity, LifecycleState state) {
        super("ACTIVITY");
        this.time = time;
        this.activity = activity;
        this.state = state;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("activity", activity);
        json.put("state", state.name());
    }
}
