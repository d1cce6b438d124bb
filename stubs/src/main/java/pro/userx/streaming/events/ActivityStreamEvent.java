// Stand-in for the UserX session recorder (not rebuilt): an activity that resumed or paused.
package pro.userx.streaming.events;

import app.capture.LifecycleState;

public class ActivityStreamEvent extends BaseStreamEvent {

    public ActivityStreamEvent(long time, String activity, LifecycleState state) {
        super("ACTIVITY");
        put("time", time);
        put("activity", activity);
        put("state", state);
    }
}
