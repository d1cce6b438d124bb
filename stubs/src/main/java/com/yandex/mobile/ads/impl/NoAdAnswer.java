// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Answers a load request, on the main thread and after the caller's loadAd returns, with the
 * error that no ad was loaded. A cancelled answer is dropped.
 */
public final class NoAdAnswer {

    public interface Receiver {
        void onNoAd(AdRequestError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Runnable pending;

    public synchronized void post(final Receiver receiver) {
        cancel();
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                synchronized (NoAdAnswer.this) {
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                receiver.onNoAd(AdRequestError.noAd());
            }
        };
        pending = answer;
        MAIN.post(answer);
    }

    public synchronized void cancel() {
        if (pending != null) {
            MAIN.removeCallbacks(pending);
            pending = null;
        }
    }
}
