/*
 * Defers a Runnable until the next display frame by registering a one-shot Choreographer frame
 * callback that runs it; the frame time is ignored.
 */
package frame;

import android.os.Build;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

public final class Frames {

    public static void runOnNextFrame(Runnable action) {
        FrameCallbackHelper.postFrameCallback2(action);
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private static final class FrameCallbackHelper {

        private static void invokeRunnable(Runnable action, long frameTimeNanos) {
            action.run();
        }

        public static void postFrameCallback2(final Runnable action) {
            // Choreographer.getInstance() is per looper thread, so the caller needs a Looper and
            // the action runs on that thread.
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    FrameCallbackHelper.invokeRunnable(action, frameTimeNanos);
                }
            });
        }

    }

}
