package com.yandex.passport.internal.ui.autologin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.functions.NoArgFunction;

/**
 * This class binds a dismiss callback to the activity's lifecycle.
 * <p>
 * The callback is posted while the activity is resumed and removed when it is paused.
 * The countdown start time survives recreation when {@link #onSaveInstanceState(Bundle)}
 * is called and the saved bundle is passed to the constructor.
 */
public class DismissHelper implements LifecycleObserver {

    /**
     * Default delay before dismissing, in milliseconds.
     */
    public static final long DEFAULT_DURATION = 5000;

    private static final String KEY_CREATE_TIME = "create_time";

    private final NoArgFunction onDismiss;
    private final long duration;
    private long createTime;

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One shared instance, so removeCallbacks in onPause and restart can cancel exactly what was
     * posted.
     */
    @NonNull
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            onDismiss.invoke();
        }
    };

    /**
     * Create {@link DismissHelper} and binds it to {@code activity}'s lifecycle.
     *
     * @param activity activity to bind to
     * @param savedInstanceState bundle from {@code #Activity.onCreate} or {@code null}
     * @param onDismiss callback will be executed after {@code duration} from the start of the countdown
     * @param duration countdown callback delay
     */
    public DismissHelper(@NonNull AppCompatActivity activity,
                  @Nullable Bundle savedInstanceState,
                  @NonNull NoArgFunction onDismiss,
                  long duration) {
        this.onDismiss = onDismiss;
        this.duration = duration;

        if (savedInstanceState == null) {
            createTime = SystemClock.elapsedRealtime();
        } else {
            // A bundle without the key starts a fresh countdown from now.
            createTime = savedInstanceState.getLong(KEY_CREATE_TIME, SystemClock.elapsedRealtime());
        }

        // Registered last because addObserver may call onResume at once if the activity is already
        // resumed, and that needs duration and createTime set.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Paused time still counts. For example, duration 5000 resumed 2000 ms after createTime
        // posts 3000. Past the duration the delay is negative and the handler runs it without
        // waiting.
        long remains = duration - (SystemClock.elapsedRealtime() - createTime);
        handler.postDelayed(dismissRunnable, remains);
    }

    public void restart() {
        createTime = SystemClock.elapsedRealtime();
        // Cancel first so at most one dismiss is pending.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, duration);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only cancels. createTime is kept, so the next onResume posts what is left.
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * You should call this method from {@code Activity#onSaveInstanceState} or akin.
     *
     * @param outState out state from {@code Activity}
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the start time, not the remainder, so time spent recreating still counts.
        outState.putLong(KEY_CREATE_TIME, createTime);
    }
}
