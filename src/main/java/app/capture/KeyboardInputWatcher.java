/*
 * Reports keyboard typing as tap gestures: after each text change, if the soft keyboard appears
 * visible, it enqueues a TAP on a fixed pseudo-view labelled "Keyboard" with zero bounds. One
 * static gesture and one static target are built once and reused for every event, with only the
 * gesture's tick refreshed.
 */
package app.capture;

import android.text.Editable;
import android.text.TextWatcher;

import pro.userx.Bounds;

public class KeyboardInputWatcher implements TextWatcher {

    private static final NativeViewInfo keyboardTarget;
    private static final ScreenGroup keyboardGesture;

    static {
        keyboardTarget = new NativeViewInfo("", "Keyboard", "", false,
                false, new Bounds(0, 0, 0, 0), 0 );
        keyboardGesture = new ScreenGroup(0, new TickPoint(0, 0, 0L));
    }

    public static void sendKeyboardEvent() {
        try {
            ScreenGroup g = keyboardGesture;
            // The single entry's tick is overwritten with the current time, so each enqueued tap
            // carries the time of the keystroke rather than the time the class was loaded.
            g.getEntries().get(0).setTick(TimeUtils.elapsedRealtime());
            ((UserXImpl) UserXImpl.getApi()).enqueueTouch(g, keyboardTarget, GestureType.TAP);
        } catch (Exception e) {
            Logger.debugErrorWithCause("UserXTextWatcher", "Error in sendInputKeyEvent!", e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable er) {
        try {
            if (ScreenshotUtils.isKeyboardVisible()) {
                Logger.debugInfo("UserXTextWatcher", "looks like keyboard clicked, send CLICK event");
                sendKeyboardEvent();
            }
        } catch (Exception e) {
            Logger.debugErrorWithCause("UserXTextWatcher", "Error in UserXTextWatcher!", e);
        }
    }
}
