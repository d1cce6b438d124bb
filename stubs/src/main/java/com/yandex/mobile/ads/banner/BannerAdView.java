// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.NoAdAnswer;

/** A plain, empty view; loading answers the listener that no ad was loaded. */
public class BannerAdView extends FrameLayout {

    private final NoAdAnswer answer = new NoAdAnswer();
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        answer.post(error -> {
            BannerAdEventListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        answer.cancel();
        listener = null;
    }
}
