/*
 * Supplies an RxJava scheduler for the Android main thread, routed through RxAndroidPlugins so
 * hooks can replace it at initialization or on each call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Schedulers for the Android main thread.
 */
public final class AndroidSchedulers {
    private static final Scheduler mainScheduler =
        RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
            @Override public Scheduler call() throws Exception {
                // The holder class defers creating the main-looper Handler until this callable
                // runs; false means its messages are not marked asynchronous.
                return MainThreadHolder.instance;
            }
        });

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    private static final class MainThreadHolder {
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
