package app.capture;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Map;

/**
 * Static, unsynchronized activity tracking: a short-lived holder cache, with a reflective scan of
 * ActivityThread as the fallback.
 */
public class ActivityService {
    private static ActivityHolder currentHolder;
    private static ActivityHolder stoppedHolder;
    private static String activityId;

    /**
     * Unwraps ContextWrapper layers until an Activity appears. It stops with null at an
     * Application, at a non-wrapper, or at a null context.
     */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            if (!(context instanceof ContextWrapper) || context instanceof Application) {
                return null;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Returns null when no content view has been set yet.
     */
    public static View getRootContentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void generateActivityId() {
        activityId = DisplayUtils.generateId();
        Logger.debugInfo("ActivityService", "new activityId generated: " + activityId);
    }

    /**
     * A holder younger than 50 ms is returned without reflection. Older ones are re-checked
     * through the record's paused flag and restamped. Math.abs is needed because trackActivity
     * stamps 30 ms in the future. Any failure falls through to the full scan.
     */
    public static Activity getCurrentActivity() {
        try {
            if (currentHolder != null) {
                Object mActivityRecord = currentHolder.getActivityRecord();
                if (!currentHolder.isTemporary() && mActivityRecord == null) {
                    currentHolder = null;
                } else {
                    short mCACHE_TIME_MILLIS = 50;
                    if (Math.abs(System.currentTimeMillis() - currentHolder.getStartTime()) < mCACHE_TIME_MILLIS) {
                        TimeUtils.elapsedRealtime();
                        return currentHolder.getActivity();
                    }
                    if (currentHolder.isTemporary() || !((boolean) ReflectionCache.getFieldValue("paused",
                            mActivityRecord))) {
                        currentHolder.setStartTime(System.currentTimeMillis());
                        TimeUtils.elapsedRealtime();
                        return currentHolder.getActivity();
                    } else {
                        currentHolder = null;
                    }
                }
            }
        } catch (Throwable e) {
        }

        // Takes the first unpaused record with an activity. When several are unpaused, the map's
        // iteration order decides.
        try {
            Object mActivityThread = ReflectionCache.findMethodInClass("currentActivityThread", ReflectionCache.forName(
                    "android.app.ActivityThread")).invoke(null);

            Map<Object, Object> mActivities = (Map<Object, Object>) ReflectionCache.getFieldValue("mActivities", mActivityThread);
            if (mActivities == null || mActivities.isEmpty()) {
                return null;
            }

            for (Object mActivityRecord : mActivities.values()) {
                if (!(boolean) ReflectionCache.getFieldValue("paused", mActivityRecord)) {
                    Activity activity = (Activity) ReflectionCache.getFieldValue("activity", mActivityRecord);
                    if (activity != null) {
                        // Skips an activity cleared less than 300 ms ago, so a record not yet
                        // marked paused is not picked up again.
                        if (stoppedHolder != null
                                && DisplayUtils.isSameActivity(stoppedHolder.getActivityName(), activity.toString())
                                && System.currentTimeMillis() - stoppedHolder.getStartTime() < 300) {
                            continue;
                        }
                        TimeUtils.elapsedRealtime();
                        currentHolder = new ActivityHolder(System.currentTimeMillis(), mActivityRecord, activity, activity.toString(), false);
                        Logger.debugInfo("ActivityService", "activity found " + activity);
                        return activity;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * activity must not be null. Records the name and time used by the 300 ms skip. Clears the
     * current holder only if it holds this same instance.
     */
    public static void clearActivity(Activity activity) {
        stoppedHolder = new ActivityHolder(System.currentTimeMillis(), null, null, activity.toString(), false);
        if (currentHolder != null
                && currentHolder.getActivity() != null
                && activity == currentHolder.getActivity()) {

            currentHolder = null;
            Logger.debugInfo("ActivityService", "activityHolder cleared");
        }
    }

    /**
     * Always false, regardless of context.
     */
    public static boolean isEnabled(Context context) {
        return false;
    }

    /**
     * Returns null without a current holder; this never triggers an activity lookup. A snapshot is
     * built on first use or once expired, then cached on the holder.
     */
    public static WindowManagerState getWindowState() {
        if (currentHolder == null || currentHolder.getActivity() == null) {
            return null;
        }

        WindowManagerState windowState = currentHolder.getWindowState();
        if (windowState == null || windowState.isExpired()) {
            WindowManager windowManager = currentHolder.getActivity().getWindowManager();
            Object windowManagerGlobal = ReflectionCache.getFieldValue("mGlobal", windowManager);
            Object mViews = ReflectionCache.getFieldValue("mRoots", windowManagerGlobal);
            Object mParams = ReflectionCache.getFieldValue("mParams", windowManagerGlobal);
            windowState = new WindowManagerState(windowManagerGlobal, mViews, mParams);
            currentHolder.setWindowState(windowState);
        }
        return windowState;
    }

    public static void trackActivity(Activity activity) {
        try {
            // The start time is 30 ms ahead, so the 50 ms cache keeps this activity from about 20
            // ms before to 80 ms after the call. A null activity throws inside the try and leaves
            // the holder unchanged.
            currentHolder = new ActivityHolder(System.currentTimeMillis() + 30, null, activity, activity.toString(), true);
        } catch (Throwable t) {
        }
    }

    public static String getActivityId() {
        return activityId;
    }

    /**
     * Forces the next getWindowState call to rebuild the snapshot.
     */
    public static void clearWindowState() {
        if (currentHolder == null) {
            return;
        }

        currentHolder.setWindowState(null);
    }
}
