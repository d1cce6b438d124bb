/*
 * Static helpers for simple view animations: alpha fades on a view's ViewPropertyAnimator, a
 * one-shot ARGB colour tween that reports each frame to a consumer, and two listener classes that
 * run a callback when an animation ends. Every fade first cancels whatever the view's property
 * animator is doing and then runs a 200 ms alpha change, so a new fade restarts from the current
 * alpha instead of queuing. fadeOutAndHide chains fadeOut with an end action that makes the view
 * INVISIBLE once it is transparent. showWithFadeIn makes the view VISIBLE before fading it back to
 * opaque.
 */
package ru.yandex.taxi.animation;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import text.ThrowingConsumer;

public class AnimUtils {
    public static boolean animationsEnabled = true;

    @NonNull
    public static ViewPropertyAnimator fadeTo(@NonNull final View view, @FloatRange(from = 0, to = 1) final float alpha) {
        // Cancelling first also drops any end action still pending from an earlier fade, such as
        // the hide step of fadeOutAndHide, because ViewPropertyAnimator runs end actions only when
        // an animation ends normally.
        view.animate().cancel();
        return view.animate().alpha(alpha).setDuration(200L);
    }

    public static void animateColor(
            @ColorInt final int from, @ColorInt final int to, final long duration, final long delay,
            @NonNull final ThrowingConsumer<Integer> onUpdate, @Nullable final Animator.AnimatorListener listener
    ) {
        // ArgbEvaluator interpolates alpha, red, green and blue separately and yields boxed
        // Integer colours, which is why notifyAnimatedValue casts the animated value.
        final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // Each animation frame passes the current interpolated colour to onUpdate.
        animator.addUpdateListener(a -> notifyAnimatedValue(onUpdate, a));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private static void notifyAnimatedValue(final ThrowingConsumer<Integer> onUpdate, final ValueAnimator a) {
        onUpdate.accept((Integer) a.getAnimatedValue());
    }

    @NonNull
    public static ViewPropertyAnimator showWithFadeIn(@NonNull final View view) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        return fadeIn(view);
    }

    private static void hideIfTransparent(final View view) {
        // The small tolerance treats float noise around zero as fully transparent. A view whose
        // alpha is visibly above zero is left visible.
        if (Math.abs(view.getAlpha()) < 0.0001f) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    public static ViewPropertyAnimator fadeIn(@NonNull final View view) {
        return fadeTo(view, 1.0f);
    }

    @NonNull
    public static ViewPropertyAnimator fadeOut(@NonNull final View view) {
        return fadeTo(view, 0.0f);
    }

    @NonNull
    public static ViewPropertyAnimator fadeOutThen(@NonNull final View view, @NonNull final Runnable action) {
        // The action runs only if the fade completes. A later fade on the same view cancels this
        // one and the action never runs.
        return fadeOut(view).withEndAction(action);
    }

    @NonNull
    public static ViewPropertyAnimator fadeOutAndHide(@NonNull final View view) {
        return fadeOutThen(view, () -> hideIfTransparent(view));
    }

    /**
     * Implements both the platform Animator listener and the androidx view-animator listener, so
     * one instance can be attached to either kind of animation. An Animator reports onAnimationEnd
     * after a cancel too, so here the callback runs whether the animation finished or was
     * cancelled.
     */
    public static class AnimationEndListener extends ViewPropertyAnimatorListenerAdapter implements Animator.AnimatorListener {
        @SuppressWarnings("NullableProblems")
        private Runnable callback;

        public AnimationEndListener(@NonNull final Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(@NonNull final Animator animation) {
        }

        @Override
        public void onAnimationEnd(@NonNull final Animator animation) {
            callback.run();
        }

        @Override
        public void onAnimationEnd(@NonNull final View view) {
            super.onAnimationEnd(view);
            callback.run();
        }

        @Override
        public void onAnimationCancel(@NonNull final Animator animation) {
        }

        @Override
        public void onAnimationRepeat(@NonNull final Animator animation) {
        }
    }

    /**
     * Unlike AnimationEndListener, this records a cancel and skips the callback at the end that
     * follows it. The flag is never cleared, so after one cancel this instance never runs the
     * callback again.
     */
    public static class CancelAwareAnimationEndListener extends ViewPropertyAnimatorListenerAdapter implements Animator.AnimatorListener {
        @SuppressWarnings("NullableProblems")
        private Runnable callback;
        private boolean cancelled = false;

        public CancelAwareAnimationEndListener(@NonNull final Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(@NonNull final Animator animation) {
        }

        @Override
        public void onAnimationEnd(@NonNull final Animator animation) {
            if (!cancelled) {
                callback.run();
            }
        }

        @Override
        public void onAnimationEnd(@NonNull final View view) {
            super.onAnimationEnd(view);
            if (!cancelled) {
                callback.run();
            }
        }

        @Override
        public void onAnimationCancel(@NonNull final Animator animation) {
            cancelled  = true;
        }

        @Override
        public void onAnimationRepeat(@NonNull final Animator animation) {
        }
    }
}
