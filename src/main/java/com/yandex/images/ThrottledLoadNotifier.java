/*
 * Batches load notifications on a Handler so the delivery target's dispatch runs after a quiet
 * period instead of on every load. The first notify schedules a dispatch 300 ms later. Later calls
 * either mark that dispatch pending, pushing it back another 300 ms, or, when nothing is
 * scheduled, count network loads and schedule a new dispatch once 10 have arrived.
 */
package com.yandex.images;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.concurrent.ExecutorService;

class ThrottledLoadNotifier implements LoadNotifier {

    private static final int TIME_THRESH = 300;
    private static final int COUNT_THRESH = 10;

    @NonNull
    private final DeliveryTarget dispatcher;
    @NonNull
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            // Each notify since the last run postpones dispatch by another 300 ms, so a steady
            // stream keeps delaying it until a quiet 300 ms passes.
            if (pendingNotify) {
                pendingNotify = false;
                handler.postDelayed(this, TIME_THRESH);
            } else {
                dispatcher.dispatch(executor);
                scheduled = false;
                retryCount = 0;
            }
        }
    };
    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final Handler handler;
    /**
     * -1 means notify has never been called; the first call schedules a dispatch whatever its
     * source.
     */
    private int retryCount = -1;
    private boolean pendingNotify = false;
    private boolean scheduled = false;

    ThrottledLoadNotifier(@NonNull DeliveryTarget dispatcher, @NonNull Handler handler,
            @NonNull ExecutorService executorService) {
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.executor = executorService;
    }

    @UiThread
    @Override
    public void notify(@Nullable ImageLoader.LoadSource source) {
        if (retryCount < 0) {
            handler.postDelayed(notifyRunnable, TIME_THRESH);
            retryCount = 0;
            scheduled = true;
            return;
        } else if (source == ImageLoader.LoadSource.NETWORK) {
            retryCount++;
        }

        if (scheduled) {
            pendingNotify = true;
        } else if (retryCount >= COUNT_THRESH) {
            handler.postDelayed(notifyRunnable, TIME_THRESH);
            scheduled = true;
        }
    }

}
