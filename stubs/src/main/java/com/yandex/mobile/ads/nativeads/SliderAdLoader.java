// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.impl.NoAdAnswer;

public class SliderAdLoader {

    private final NoAdAnswer answer = new NoAdAnswer();
    private SliderAdLoadListener listener;

    public SliderAdLoader(Context context) {
    }

    public void setSliderAdLoadListener(SliderAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadSlider(NativeAdRequestConfiguration configuration) {
        answer.post(error -> {
            SliderAdLoadListener current = listener;
            if (current != null) {
                current.onSliderAdFailedToLoad(error);
            }
        });
    }

    public void cancelLoading() {
        answer.cancel();
    }
}
