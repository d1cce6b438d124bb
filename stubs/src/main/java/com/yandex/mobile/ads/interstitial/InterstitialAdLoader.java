// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.impl.NoAdAnswer;

public class InterstitialAdLoader {

    private final NoAdAnswer answer = new NoAdAnswer();
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        answer.post(error -> {
            InterstitialAdLoadListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(error);
            }
        });
    }

    public void cancelLoading() {
        answer.cancel();
    }
}
