package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import androidplugins.AndroidPlugins;

import java.util.concurrent.Callable;

import reactive.Scheduler;

/**
 * Schedulers for the Android main thread.
 */
public final class AndroidSchedulers {
    /**
     * The hook gets a Callable, so a replacement can be installed before the default holder
     * scheduler is ever created.
     */
    private static final Scheduler mainScheduler =
        AndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
            @Override public Scheduler call() throws Exception {
                return MainThreadHolder.instance;
            }
        });

    /**
     * The runtime hook is applied on every call, not just once.
     */
    public static Scheduler mainThread() {
        return AndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    /**
     * Holder idiom: the main-thread Handler is created only on first use.
     */
    private static final class MainThreadHolder {
        /**
         * false means messages are posted synchronously and respect sync barriers.
         */
        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
