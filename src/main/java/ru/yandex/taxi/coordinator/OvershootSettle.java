/*
 * A settle step for AnchorBottomSheetBehavior that moves a view's top edge in two linear phases:
 * from its starting top to middleTop over the first 800 ms, then to targetTop over the next 500
 * ms. After 1300 ms it snaps to targetTop. Each run offsets the view, reports the new top to the
 * callback and reposts itself on the next animation frame until it is finished, when it reports
 * the settled state.
 */
package ru.yandex.taxi.coordinator;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class OvershootSettle extends AnchorBottomSheetBehavior.SettleRunnable {
    private final int targetTop;
    private final int middleTop;
    private final int startTop;
    @NonNull
    private final OffsetCallback callback;
    private long startTime;

    OvershootSettle(@Nullable final View view, final int state, final int target, final int middle,
                    @NonNull final OffsetCallback callback) {
        super(view, state);
        targetTop = target;
        middleTop = middle;
        // With a null view the start top is 0 and run returns at once.
        startTop = view != null ? view.getTop() : 0;
        this.callback = callback;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        if (view == null) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        final long time = currentTime - startTime;
        final boolean isFinished = time > 1300;

        final int top;

        if (isFinished) {
            top = targetTop;
        } else {
            // first phase moves to the middle position, second phase settles at the target
            final float progress;
            final float from;
            final float to;

            if (time <= 800) {
                // For example, at 400 ms with startTop 1000 and middleTop 200, progress is 0.5 and
                // top is 600.
                progress = time / 800.f;
                from = startTop;
                to = middleTop;
            } else {
                progress = (time - 800) / 500.f;
                from = middleTop;
                to = targetTop;
            }

            top = (int) (from + (to - from) * progress);
        }

        // offsetTopAndBottom takes a delta, so the change is computed from the view's current top.
        ViewCompat.offsetTopAndBottom(view, top - view.getTop());

        callback.onOffset(top);

        if (isFinished) {
            callback.onSettled(state);
        } else {
            ViewCompat.postOnAnimation(view, this);
        }
    }

    interface OffsetCallback {
        void onOffset(int offset);

        void onSettled(int state);
    }
}
