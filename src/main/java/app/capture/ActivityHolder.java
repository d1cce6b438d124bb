package app.capture;

import android.app.Activity;

/**
 * Cache entry for the current or stopped activity. startTime is wall-clock milliseconds and is
 * refreshed on each validated hit. A temporary holder carries no activity record and skips the
 * paused check.
 */
public class ActivityHolder {

    private long startTime;
    private Object activityRecord;
    private Activity activity;
    private String activityName;
    /**
     * Null until the first snapshot is taken for this holder, and again after clearWindowState.
     */
    private WindowManagerState windowState;
    private boolean isTemporary;

    public ActivityHolder(long startTime, Object activityRecord, Activity activity,
                          String activityName, boolean isTemporary) {
        this.startTime = startTime;
        this.activityRecord = activityRecord;
        this.activity = activity;
        this.activityName = activityName;
        this.isTemporary = isTemporary;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setWindowState(WindowManagerState windowState) {
        this.windowState = windowState;
    }

    public String getActivityName() {
        return activityName;
    }

    public Object getActivityRecord() {
        return activityRecord;
    }

    public WindowManagerState getWindowState() {
        return windowState;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isTemporary() {
        return isTemporary;
    }
}
