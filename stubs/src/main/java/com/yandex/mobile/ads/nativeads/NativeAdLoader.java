// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.NoAdAnswer;

public class NativeAdLoader {

    private final NoAdAnswer answer = new NoAdAnswer();
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        answer.post(error -> {
            NativeAdLoadListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(error);
            }
        });
    }

    public void cancelLoading() {
        answer.cancel();
    }
}
