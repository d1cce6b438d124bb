/*
 * Wraps an activity window's original Window.Callback to observe touches before passing each call
 * on to it. Each pointer-down opens a ScreenGroup in a shared pending list, and move events append
 * points to those groups. Each pointer-up removes its group, classifies it as a swipe, long tap or
 * tap, and enqueues it. Moves, scrolls and gesture starts also push the recorder's next tick
 * forward. Touch handling changes the list under one lock, and the most recently constructed
 * instance is kept in a static field for isGestureActive.
 */
package app.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.Window.Callback;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Main class for detecting screen interactions.
 */
public class TouchWindowCallback implements Window.Callback {
    /**
     * Set by each constructor call, so it refers to the latest wrapped window, not necessarily the
     * one in focus.
     */
    private static TouchWindowCallback instance;

    private final Activity activity;
    /**
     * The window's callback before this wrapper was installed; when it is null, the boolean
     * overrides return false and the others return null or do nothing.
     */
    private final Callback originalCallback;
    /**
     * Positions in this list are used as pointer indices by removeGesture and trackMove, while
     * startGesture always appends at the end.
     */
    private final List<ScreenGroup> pendingGestures = Collections.synchronizedList(new ArrayList<ScreenGroup>());
    private final ReentrantLock gestureLock = new ReentrantLock();
    /**
     * Time, in System.currentTimeMillis milliseconds, and position of the previous move event;
     * used only to derive the move speed.
     */
    private long lastTouchTime = 0;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Keyed by the view's toString(), so a scroll listener is attached once per distinct view
     * string for the lifetime of this wrapper.
     */
    private Map<String, Boolean> scrollListened = new ConcurrentHashMap<>();

    public TouchWindowCallback(Activity activity, Callback originalCallback) {
        this.activity = activity;
        this.originalCallback = originalCallback;
        TouchWindowCallback.instance = this;
    }

    /**
     * Restores the original callback only if the window still holds this wrapper, so a wrapper
     * installed later on top of this one is not unhooked.
     */
    public void resetCallback() {
        try {
            String msg;
            if (activity.getWindow().getCallback() == this) {
                activity.getWindow().setCallback(originalCallback);
                msg = "resetCallback success for activity: " + activity.toString();
            } else {
                msg = "resetCallback skip, windows not equals";
            }
            Logger.debugInfo("WindowCallback", msg);
        } catch (Exception e) {
            Logger.debugInfo("WindowCallback", "Unable to resetCallback! Msg: " + e.getMessage());
        }
    }

    /**
     * Removes the group at the given list position, marks it dirty so hasActiveGesture stops
     * counting it, and classifies it while still holding the lock; an out-of-range position throws
     * inside the try and is only logged, and the lock is still released in finally.
     */
    @SuppressWarnings("WeakerAccess")
    private void removeGesture(int id) {
        try {
            gestureLock.lock();
            ScreenGroup group = pendingGestures.remove(id);
            group.setDirty(true);
            classifyGesture(group);
        } catch (Exception e) {
            Logger.debugError("WindowCallback", "Err in onTouchFinished! Msg: " + e.getMessage());
        } finally {
            gestureLock.unlock();
        }
    }

    /**
     * Scans for scrollable views first, outside the lock, then opens a compact group holding the
     * down point and its time and sets the recorder tick one getBitrate() interval ahead.
     */
    private void startGesture(int id, MotionEvent event) {
        scanScrollableViews();

        // try to lock gesture before new click
        TickPoint tp;
        try {
            gestureLock.lock();
            tp = toTouchPoint(id, event);
            ScreenGroup scr = new ScreenGroup(id);
            scr.setCompact(true);
            scr.addEntry(tp.getX(), tp.getY(), TimeUtils.elapsedRealtime());
            pendingGestures.add(scr);
            UserXImpl.getInstance().getRecorder().setTick(TimeUtils.elapsedRealtime() + UserXImpl.getBitrate());
        } catch (Exception e) {
            Logger.debugException("WindowCallback", e);
        } finally {
            gestureLock.unlock();
        }
    }

    private void trackMove(MotionEvent e) {
        // moving detected, check if recording mode is required
        long currentTime = System.currentTimeMillis();
        float currentX = e.getX();
        float currentY = e.getY();
        float distance = currentX - lastX;
        float distanceY = currentY - lastY;
        long timeDiff = currentTime - this.lastTouchTime;
        // Speed is in pixels per millisecond from the first pointer's view coordinates; for
        // example, 30 px in x and 40 px in y over 100 ms gives 50 / 100 = 0.5, above the 0.2
        // threshold. On the first move lastTouchTime is still 0, so the huge interval makes the
        // speed near zero.
        double speed = Math.sqrt((distance * distance) + (distanceY * distanceY)) / timeDiff;
        lastTouchTime = System.currentTimeMillis();
        lastX = e.getX();
        lastY = e.getY();
        // Fast movement keeps the recorder ticking 400 ms ahead, except in debug mode.
        if (!UserXImpl.isDebugEnabled() && speed > 0.2) {
            UserXImpl.getInstance().getRecorder().setTick(TimeUtils.elapsedRealtime() + 400);
        }
        TickPoint tp;
        try {
            gestureLock.lock();
            int count = e.getPointerCount();
            for (int i = 0; i < count; i++) {
                tp = toTouchPoint(i, e);
                // if gesture is not tracked , that exception will be thrown
                ScreenGroup g = pendingGestures.get(i);
                g.addEntry(tp.getX(), tp.getY(), TimeUtils.elapsedRealtime());
            }
        } catch (Exception ex) {
            Logger.debugError("WindowCallback", "Error in onTouchMove! Msg: " + ex.getMessage());
        } finally {
            gestureLock.unlock();
        }
    }

    /**
     * For each root window, finds the first view of the named class under its root and attaches a
     * listener that, outside debug mode, sets the recorder tick 50 ms ahead on every scroll. When
     * the class lookup returns null, the window is skipped.
     */
    private void attachScrollListeners(List<ViewWindowInfo> windows, String viewName) {
        for (ViewWindowInfo info : windows) {
            Class<?> clazz = ReflectionCache.forName(viewName);
            if (clazz == null) continue;
            View targetView = ViewsUtils.findFirstOfType(info.getView(), clazz);
            if (targetView == null) continue;

            String key = targetView.toString();
            if (!scrollListened.containsKey(key)) {
                scrollListened.put(key, true);
                Logger.debugInfo("WindowCallback", "scroll change listener installed for view: "  + key);
                targetView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (!UserXImpl.isDebugEnabled()) {
                            UserXImpl.getInstance().getRecorder().setTick(TimeUtils.elapsedRealtime() + 50);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sums the distances between consecutive points, and a total of at least 15 counts as a swipe
     * that is enqueued with all its points and no view info. Otherwise the group is cut to its
     * first point, the view under that point is looked up, and the time since the first point
     * decides between long tap and tap.
     */
    private void classifyGesture(ScreenGroup currentGesture) {
        try {
            int distance = 0;
            int len = currentGesture.getEntries().size();
            for (int i = 0; i < len; i++) {
                // The last index has no successor, which this guard skips; for example, segment
                // lengths 6, 5 and 4 sum to 15 and give a swipe, while 6 and 5 sum to 11 and give
                // a tap or long tap.
                if (i + 1 < len)
                    distance += GeometryUtils.distance(currentGesture.getEntries().get(i), currentGesture.getEntries().get(i + 1));
            }

            boolean swipeDetected = distance >= 15.0f;
            TickPoint firstPoint = currentGesture.getFirstEntry(); // or touch down
            NativeViewInfo viewInfo = swipeDetected ? null : ViewsUtils.getViewInfoAt(null, firstPoint.getX(), firstPoint.getY(), swipeDetected);
            if (swipeDetected) {
                Logger.debugInfo("WindowCallback", "Send SWIPE");
                ((UserXImpl) UserXImpl.getApi()).enqueueTouch(currentGesture, viewInfo, GestureType.SWIPE);
                UserXImpl.getInstance().getRecorder().setTick(TimeUtils.elapsedRealtime() + UserXImpl.getBitrate());
            } else {
                // keep only the first point of the gesture
                currentGesture.getEntries().clear();
                currentGesture.getEntries().add(firstPoint);
                // Duration runs from the stored first-point tick to classification time, that is,
                // to pointer-up, and is compared with the system long-press timeout.
                long gestureDuration = TimeUtils.elapsedRealtime() - firstPoint.getTick();
                if (gestureDuration > ViewConfiguration.getLongPressTimeout()) {
                    Logger.debugInfo("WindowCallback", "Send LONG_TAP");
                    ((UserXImpl) UserXImpl.getApi()).enqueueTouch(currentGesture, viewInfo, GestureType.LONG_TAP);
                } else {
                    Logger.debugInfo("WindowCallback", "Send CLICK");
                    ((UserXImpl) UserXImpl.getApi()).enqueueTouch(currentGesture, viewInfo, GestureType.TAP);
                }
            }
        } catch (Throwable t) {
            Logger.debugException("WindowCallback", t);
        }
    }

    /**
     * Checks the latest instance's pending list; returns false when no wrapper has been created
     * yet.
     */
    public static boolean isGestureActive() {
        return instance != null && instance.hasActiveGesture();
    }

    /**
     * Pointer 0 uses raw screen coordinates directly; other pointers use view-relative coordinates
     * shifted by the top-left of the current activity's last root window, so a pointer at (100,
     * 200) in a window whose bounds start at (0, 63) becomes (100, 263).
     */
    private TickPoint toTouchPoint(int pointerId, MotionEvent e) {
        if (pointerId == 0) {
            return new TickPoint((int) e.getRawX(), (int) e.getRawY());
        } else {
            // make absolute screen coordinates using the bounds of the last root view
            List<ViewWindowInfo> windows = ViewsUtils.getRootViews(ActivityService.getCurrentActivity());
            ViewWindowInfo viewWindowInfo = windows.get(windows.size() - 1);
            Rect bounds = viewWindowInfo.getBounds();
            return new TickPoint((int) e.getX(pointerId) + bounds.left, (int) e.getY(pointerId) + bounds.top);
        }
    }

    /**
     * Checks for a gesture that is neither dirty nor single-point.
     *
     * @return true if active
     */
    private boolean hasActiveGesture() {
        if (pendingGestures == null) return false;
        boolean hasActive = false;
        for (ScreenGroup e : pendingGestures) {
            if (!e.isDirty() && !e.isSingleEntry()) {
                hasActive = true;
                break;
            }
        }
        return hasActive;
    }

    /**
     * detect recycler views and install rendering change events
     * to be able to record main screen during scroll
     */
    private void scanScrollableViews() {
        try {
            List<ViewWindowInfo> windows = ViewsUtils.getRootViews(this.activity);
            attachScrollListeners(windows, "androidx.recyclerview.widget.RecyclerView");
            attachScrollListeners(windows, "android.widget.ScrollView");

        } catch (Exception e) {
            Logger.debugErrorWithCause("WindowCallback", "error on detecting RecyclerView or ScrollView", e);
        }
    }

    /// Override methods ///

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return originalCallback != null && originalCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events reach BatteryStore before forwarding, whatever the original callback then
        // returns.
        BatteryStore.onKeyEvent(event);
        return originalCallback != null && originalCallback.dispatchKeyEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return originalCallback != null && originalCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent e) {
        return originalCallback != null && originalCallback.dispatchPopulateAccessibilityEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gestures are tracked before forwarding, so they are recorded even when the app consumes
        // the event. OUTSIDE leaves pending groups unchanged; CANCEL drops them.
        switch (event.getActionMasked()) {
            // Down and pointer-down both start a group; up and pointer-up both remove and classify
            // the group at the action index.
            case MotionEvent.ACTION_DOWN:
                startGesture(event.getActionIndex(), event);
                break;
            case MotionEvent.ACTION_UP:
                removeGesture(event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(event);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_CANCEL:
                pendingGestures.clear();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event.getActionIndex(), event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                removeGesture(event.getActionIndex());
                break;
        }

        try {
            // A throw from the app's own handler is logged and reported as not consumed, instead
            // of propagating into the framework.
            return originalCallback != null && originalCallback.dispatchTouchEvent(event);
        } catch (Exception e) {
            Logger.debugErrorWithCause("WindowCallback", "Err in dispatchTouchEvent on originalCallback! Msg: " + e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return originalCallback != null && originalCallback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (originalCallback != null)
            originalCallback.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (originalCallback != null)
            originalCallback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        if (originalCallback != null)
            originalCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        if (originalCallback != null)
            originalCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return originalCallback != null && originalCallback.onCreatePanelMenu(featureId, menu);

    }

    @Override
    public View onCreatePanelView(int featureId) {
        return originalCallback != null ? originalCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (originalCallback != null) originalCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return originalCallback != null && originalCallback.onMenuItemSelected(featureId, item);

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return originalCallback != null && originalCallback.onMenuOpened(featureId, menu);

    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (originalCallback != null)
            originalCallback.onPanelClosed(featureId, menu);

    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return originalCallback != null && originalCallback.onPreparePanel(featureId, view, menu);

    }

    @Override
    public boolean onSearchRequested() {
        return originalCallback != null && originalCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // This overload, unlike the one above, never reaches the original callback.
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (originalCallback != null)
            originalCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (originalCallback != null)
            originalCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return originalCallback != null ? originalCallback.onWindowStartingActionMode(callback) : null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        // The two-argument overload exists only from API 23 (M); below that, or without an
        // original callback, null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && originalCallback != null) {
            return originalCallback.onWindowStartingActionMode(callback, i);
        }
        return null;
    }
}
