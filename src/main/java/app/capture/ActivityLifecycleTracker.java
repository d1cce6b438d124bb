/*
 * Follows the app's activity lifecycle to drive session capture. On each resume it starts a
 * tracking session, checks whether the gap since the last pause ends that session, and pushes
 * stream events. It also installs touch-wrapping window callbacks, a screenshot watcher, a sync
 * timer and an optional frame metrics listener; each pause, or suspendTracking, tears these down
 * again. A count of resumed activities, with a delayed check on the main handler, decides when the
 * app has gone to the background. Window callbacks are installed 700 ms after resume and again on
 * every sync timer tick, but not while tracking is suspended.
 */
package app.capture;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public ActivityLifecycleTracker() {
    }

    /**
     * Elapsed-realtime stamp of the last pause. resetLastActivityTime sets it to zero, which makes
     * the next timeout check on resume end the session unless the device booted less than 3000 ms
     * earlier.
     */
    private long lastActivityTime = 0;
    /**
     * Set by suspendTracking and cleared by resumeTracking; while it is set,
     * installWindowCallbacks returns at once.
     */
    private boolean suspended = false;

    /**
     * Weak references to every wrapper installed, so removeWindowCallbacks can restore the
     * original callbacks; the list alone does not keep a wrapper alive.
     */
    private final List<WeakReference<TouchWindowCallback>> windowCallbacks = new ArrayList<>();

    /**
     * Resumes minus pauses. Reaching zero on a pause posts the background check, and reaching one
     * on a resume cancels it.
     */
    private int activityCount = 0;
    /**
     * Cached between create or resume and the next pause or suspend, which unregister it and set
     * it back to null.
     */
    private ScreenshotObserver screenshotWatcher;
    /**
     * True at start before the first resume and again once the app has been reported as
     * backgrounded; the first resume after either clears it. While it is false, a pause that drops
     * activityCount to zero leaves a background check pending.
     */
    private boolean backgroundPending = true;

    /**
     * Returns the cached watcher or builds one from the activity's content resolver. A failed
     * build is logged and gives null with the cache left empty, so the next call tries again;
     * building does not register the watcher.
     */
    private ScreenshotObserver getScreenshotWatcher(Activity activity) {
        if (screenshotWatcher != null)
            return screenshotWatcher;

        try {
            screenshotWatcher = new ScreenshotObserver(activity.getContentResolver(), new ScreenshotObserver.ScreenshotListener() {
                @Override
                public void onScreenshot(SessionTag _description) {
                    // The screenshot description is ignored; only the fact that a screenshot
                    // happened is recorded.
                    BatteryStore.recordScreenshot();
                }
            });
            return screenshotWatcher;
        } catch (Exception e) {
            Logger.debugInfo("UserXActivityLifecycleCallbacks", "Unable to instantiate ScreenshotWatch! Msg: " + e.getMessage());
        }
        return null;
    }

    /**
     * Retries every 700 ms until a current activity is tracked, then installs the window
     * callbacks.
     */
    private final Runnable installWindowCallbacksRunnable = new Runnable() {
        @Override
        public void run() {
            Activity activity = ActivityService.getCurrentActivity();
            if(activity == null) {
                scheduleWindowInstall();
            } else {
                installWindowCallbacks();
            }
        }
    };

    /**
     * Runs 2000 ms after the last activity pauses, unless a resume removes it first.
     */
    private final Runnable backgroundCheckRunnable = new Runnable() {
        @Override
        public void run() {
            notifyAppInBackground();
        }
    };

    /**
     * Built by enableFrameMetricsListener and null until then, or always on API levels below N, in
     * which case resume attaches nothing. It is kept across pauses so each resume can attach the
     * same listener to the new window.
     */
    private Window.OnFrameMetricsAvailableListener frameMetricsListener = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Walks the current activity's root views. Popup windows get tap listeners directly; other
     * views have their Window found by reflection and its callback wrapped in a
     * TouchWindowCallback that keeps the original. Every Throwable is logged and swallowed, so a
     * failure partway leaves any wrappers already set in place.
     */
    private void installWindowCallbacks()
    {
        if( suspended )
            return;

        try {
            Activity activity = ActivityService.getCurrentActivity();
            if( activity == null )
                return;

            List<ViewWindowInfo> rootViews = ViewsUtils.getRootViews(activity);
            for (ViewWindowInfo viewInfo : rootViews) {
                View view = viewInfo.getView();
                if (ViewsUtils.isPopupWindow(view)) {
                    // this is a dropdown menu
                    TapTouchListener.attachTouchListeners(view, viewInfo.getBounds());
                    Logger.debugInfo("UserXActivityLifecycleCallbacks", "PopupMenuTouchListener installed");
                } else {
                    // Tries the view's mWindow field first and falls back to the outer-instance
                    // field this$0; anything that is not a Window is skipped.
                    Object rawWin = ReflectionCache.getFieldValue("mWindow", view);
                    if (rawWin == null) {
                        rawWin = ReflectionCache.getFieldValue("this$0", view);
                    }
                    if (rawWin instanceof Window) {
                        Window window = (Window) rawWin;
                        Window.Callback wcb = window.getCallback();
                        Object oldAppName = ReflectionCache.getFieldValue("mAppName", window);
                        // Skips windows that are already wrapped, so repeated sync timer ticks
                        // never wrap twice. It also skips windows whose mAppName does not end with
                        // the current activity's class name.
                        if (wcb instanceof TouchWindowCallback
                                || (oldAppName != null && !oldAppName.toString().endsWith(activity.getClass().getName()))) {
                            continue;
                        } else {
                            // this is our activity
                            TouchWindowCallback newWcb = new TouchWindowCallback(activity, wcb);
                            windowCallbacks.add(new WeakReference<>(newWcb));
                            window.setCallback(newWcb);
                            Logger.debugInfo("UserXActivityLifecycleCallbacks", "WindowCallback installed, originalClassName: " + wcb.getClass().getName());
                        }
                    }
                }
            }

            // After installing, capture is paused; the frame metrics listener resumes it on the
            // next frame it reports.
            UserXImpl.getInstance().getRecorder().pauseCapture();
        } catch (Throwable e) {
            Logger.debugException("UserXActivityLifecycleCallbacks", e);
        }
    }

    /**
     * Acts only when both the activity and the listener exist and on API N or later. The field
     * itself is kept, so the listener can be added again on a later resume.
     */
    private void removeFrameMetricsListener(Activity activity) {
        if(activity != null && frameMetricsListener != null) {
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.getWindow().removeOnFrameMetricsAvailableListener(this.frameMetricsListener);
                    Logger.debugInfo("UserXActivityLifecycleCallbacks", "onFrameMetricsAvailableListener removed");
                }
            } catch (Exception e) {
                Logger.debugError("UserXActivityLifecycleCallbacks", "unable to removeOnFrameMetricsAvailableListener! Msg: " + e.getMessage());
            }
        }
    }

    /**
     * Ends the session when more than 3000 ms have passed since the last pause. For example,
     * paused at 10,000 and resumed at 12,500 gives 2,500 and keeps the session; resuming at 13,500
     * gives 3,500 and forces a stop, a new activity id and a reset of the user event count behind
     * pushLimitedUserEvent. Returns whether it stopped the session.
     */
    private boolean checkSessionTimeout() {
        long offlineMs = TimeUtils.elapsedRealtime() - lastActivityTime;
        if(offlineMs > 3000) {
            UserXImpl.getInstance().forceManualStop();
            ActivityService.generateActivityId();
            UserEventsService.resetCount();
            return true;
        }
        return false;
    }

    /**
     * Reports only if no activity has resumed since the delayed post and no report has been made
     * yet. Setting backgroundPending first makes the report happen once per stay in the
     * background.
     */
    private void notifyAppInBackground() {
        if(activityCount == 0) {
            Logger.debugInfo("UserXActivityLifecycleCallbacks", "looks like app in background");
            if(!backgroundPending) {
                backgroundPending = true;
                UserXImpl.getInstance().onGoToBackground(20);
            }
        }
    }

    /**
     * Each call queues another run of the install runnable 700 ms later.
     */
    private void scheduleWindowInstall() {
        mainHandler.postDelayed(installWindowCallbacksRunnable, 700);
    }

    /**
     * Restores each live wrapper's original callback and clears its reference. Reached entries are
     * dropped even when the wrapper was already collected or resetCallback threw.
     */
    private void removeWindowCallbacks() {
        Iterator<WeakReference<TouchWindowCallback>> iterator = windowCallbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<TouchWindowCallback> currentWeak = null;
            try {
                currentWeak = iterator.next();
                if(currentWeak != null && currentWeak.get() != null) {
                    currentWeak.get().resetCallback();
                    currentWeak.clear();
                }
            } catch (Exception e) {
                Logger.debugWarning("UserXActivityLifecycleCallbacks", "removeCallback err! Msg: " + e.getMessage());
            }
            if(currentWeak != null) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the listener, first detaching the old one from the current activity's window; the
     * new one is attached only on the next onActivityResumed. Each reported frame resumes capture,
     * and with recordFrameTimes set it also passes the frame's animation duration, in nanoseconds,
     * to the recorder as its tick.
     */
    public void enableFrameMetricsListener(boolean recordFrameTimes) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //remove old listener
            removeFrameMetricsListener(ActivityService.getCurrentActivity());
            frameMetricsListener = new Window.OnFrameMetricsAvailableListener() {
                @Override
                public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                    try {
                        UserXImpl.getInstance().getRecorder().resumeCapture();
                        if (recordFrameTimes) {
                            long animationDuration = frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION);
                            UserXImpl.getInstance().getRecorder().setTick(animationDuration);
                        }
                    } catch(Exception e) {
                        Logger.debugErrorWithCause("UserXActivityLifecycleCallbacks", "Err in onFrameMetricsAvailable! Msg: " + e.getMessage(), e);
                    }
                }
            };
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.debugError("UserXActivityLifecycleCallbacks", "onActivityCreated " + activity.getClass());
        // Builds the watcher early without registering it; the following resume registers this
        // instance, and the pause after that unregisters and drops it.
        getScreenshotWatcher(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debugInfo("UserXActivityLifecycleCallbacks", "onActivityDestroyed " + activity.getClass());
    }

    public void setBackgroundPending(boolean backgroundPending) {
        this.backgroundPending = backgroundPending;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the last pause posts the background check, delayed 2000 ms so that a resume
        // arriving in that window can cancel it.
        if(--activityCount == 0) {
            mainHandler.postDelayed(backgroundCheckRunnable, 2000);
        }
        Logger.debugInfo("UserXActivityLifecycleCallbacks", "onActivityPaused " + activity.getClass());
        FragmentTracker.clearFragmentsData();
        ActivityService.clearActivity(activity);
        StreamingService.pushActivityPause();
        try {
            if(screenshotWatcher != null) {
                screenshotWatcher.unregister();
                screenshotWatcher = null;
            }
        } catch (Throwable e) {
            Logger.debugError("UserXActivityLifecycleCallbacks", "Unable to unregister screenshot watcher! " + e.getMessage());
        }
        // Stamp read by checkSessionTimeout and by the config refresh check on the next resume.
        lastActivityTime = TimeUtils.elapsedRealtime();

        //remove callbacks
        removeWindowCallbacks();

        //stop sync timer
        SyncTimer.getInstance().stop();

        //remove frame metrics
        removeFrameMetricsListener(activity);
    }

    public void resetLastActivityTime() {
        lastActivityTime = 0;
    }

    /**
     * Set by onActivityResumed and cleared only by suspendTracking, not by a pause.
     */
    private boolean resumed;
    public boolean isResumed() {
        return resumed;
    }

    /**
     * Only clears the flag; nothing is reinstalled here.
     */
    public void resumeTracking() {
        suspended = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The first resume after the app was reported as backgrounded only clears the flag,
        // because the check has already run; any other first resume cancels the pending check.
        if(++activityCount == 1) {
            if(backgroundPending) {
                backgroundPending = false;
            } else {
                mainHandler.removeCallbacks(backgroundCheckRunnable);
            }
        }

        ApiScheduler.setShouldContinue(false);
        Logger.debugError("UserXActivityLifecycleCallbacks", "onActivityResumed " + activity.getClass());

        resumed = true;

        ActivityService.trackActivity(activity);

        boolean checkedTimeout = false;

        // When no tracking session starts, none of the capture setup runs and checkedTimeout stays
        // false.
        boolean trackingStarted = UserXImpl.getInstance().startTrackingSession();
        if(trackingStarted) {
            UserXImpl.getInstance().startVideoRecording();
            // Runs before pushActivityResume so that, after a timeout, the pushed id is the one
            // generateActivityId just made.
            checkedTimeout = checkSessionTimeout();
            StreamingService.pushActivityResume(ActivityService.getActivityId());
            FragmentTracker.captureFragmentManager(activity);
            scheduleWindowInstall();
            ScreenObserver.onActivityShown(activity);

            try {
                ScreenshotObserver watcher = getScreenshotWatcher(activity);
                if (watcher != null) {
                    watcher.register();
                }
            } catch (Throwable e) {
                Logger.debugError("UserXActivityLifecycleCallbacks", "Unable to register screenshot watcher! " + e.getMessage());
            }

            //start sync timer
            SyncTimer.getInstance().start(new SyncTimer.Listener() {
                // Every tick tries the install again, which wraps windows that opened after the
                // resume.
                @Override
                public void onChanged() {
                    //install window callbacks
                    installWindowCallbacks();

                }
            });

            //setup frame metrics
            if(frameMetricsListener != null) {
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The handler is bound to the calling thread's looper, which for lifecycle
                        // callbacks is the main thread.
                        activity.getWindow().addOnFrameMetricsAvailableListener(frameMetricsListener, new Handler());
                        Logger.debugInfo("UserXActivityLifecycleCallbacks", "onFrameMetricsAvailableListener installed, " + (frameMetricsListener == null ? "null" : "not null"));
                    }
                } catch (Exception e) {
                    Logger.debugErrorWithCause("UserXActivityLifecycleCallbacks", "unable to addOnFrameMetricsAvailableListener!", e);
                }
            }

            // register user holds a screen
            ScreenObserver.registerHeldScreen();
        }

        // Needs a session timeout and more than 20,000 ms since the last pause. The config request
        // stamp must also be zero or over 20,000 ms old by the wall clock. For example, paused at
        // 100,000 and resumed at 125,000 passes the first gap.
        if(checkedTimeout && TimeUtils.elapsedRealtime() - lastActivityTime > 20_000) {
            long lastConfigsReqStamp = PreferencesStore.getLastConfigsRequestStamp();
            if(lastConfigsReqStamp == 0 || TimeUtils.systemTime() - lastConfigsReqStamp > 20_000) {
                UserXImpl.getInstance().flushUploader();
                SyncTimer.syncTime(false);
            }
        }

        // Runs on every resume, whether or not tracking started.
        ScreenObserver.refreshDisplaySize(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debugError("UserXActivityLifecycleCallbacks", "onActivityStarted " + activity.getClass());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debugInfo("UserXActivityLifecycleCallbacks", "onActivityStopped " + activity.getClass());
        // Flushes battery data only for activities that ActivityService reports as enabled.
        if(ActivityService.isEnabled(activity)) {
            BatteryStore.flush();
        }
    }

    /**
     * Tears down the same hooks as a pause, using the current activity. It leaves activityCount,
     * lastActivityTime and any pending background check untouched.
     */
    public void suspendTracking() {
        resumed = false;
        suspended = true;

        FragmentTracker.clearFragmentsData();
        try {
            if(screenshotWatcher != null) {
                screenshotWatcher.unregister();
                screenshotWatcher = null;
            }
        } catch (Throwable e) {
            Logger.debugError("UserXActivityLifecycleCallbacks", "Unable to unregister screenshot watcher! " + e.getMessage());
        }
        removeWindowCallbacks();

        //stop sync timer
        SyncTimer.getInstance().stop();

        //remove frame metrics
        Activity activity = ActivityService.getCurrentActivity();
        removeFrameMetricsListener(activity);
    }
}
