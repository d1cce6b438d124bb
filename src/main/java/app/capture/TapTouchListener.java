package app.capture;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Records the touches of a popup window, which has no window callback of its own to wrap. Every
 * view of the popup gets the listener, so the touch is seen whichever view takes it; an event
 * seen again by a parent is skipped. Events are recorded at their raw screen coordinates, which
 * already include the popup's bounds, and are never consumed.
 */
public class TapTouchListener implements View.OnTouchListener {

    private final TouchWindowCallback recorder;
    private long lastEventTime = -1;
    private int lastAction = -1;

    private TapTouchListener(TouchWindowCallback recorder) {
        this.recorder = recorder;
    }

    public static void attachTouchListeners(View popupView, Rect bounds) {
        Activity activity = ActivityService.findActivity(popupView.getContext());
        if (activity == null) {
            activity = ActivityService.getCurrentActivity();
        }
        attach(popupView, new TapTouchListener(new TouchWindowCallback(activity, null)));
    }

    private static void attach(View view, TapTouchListener listener) {
        // The app's own touch listener is kept and called after the recorder; one chained on an
        // earlier pass is unwrapped, so repeated passes don't stack recorders.
        Object existing = ReflectionCache.getFieldValue("mOnTouchListener", ReflectionCache.getFieldValue("mListenerInfo", view));
        if (existing instanceof ChainedListener) {
            existing = ((ChainedListener) existing).appListener;
        }
        view.setOnTouchListener(existing instanceof View.OnTouchListener && !(existing instanceof TapTouchListener)
                ? new ChainedListener(listener, (View.OnTouchListener) existing) : listener);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i), listener);
            }
        }
    }

    private static final class ChainedListener implements View.OnTouchListener {
        private final TapTouchListener recorder;
        private final View.OnTouchListener appListener;

        ChainedListener(TapTouchListener recorder, View.OnTouchListener appListener) {
            this.recorder = recorder;
            this.appListener = appListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            recorder.onTouch(view, event);
            return appListener.onTouch(view, event);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getEventTime() == lastEventTime && event.getActionMasked() == lastAction) {
            return false;
        }
        lastEventTime = event.getEventTime();
        lastAction = event.getActionMasked();

        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.setLocation(event.getRawX(), event.getRawY());
        recorder.dispatchTouchEvent(screenEvent);
        screenEvent.recycle();
        return false;
    }
}
