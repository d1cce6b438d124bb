// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.template.appearance.PromoTemplateAppearance;

/** Base of the in-tree promo banner template view: a plain view holding its ad and appearance. */
public abstract class mo extends FrameLayout {

    private final PromoTemplateAppearance appearance;
    private NativeAd ad;
    private boolean closable;

    protected mo(Context context, AttributeSet attrs, int defStyleAttr, PromoTemplateAppearance appearance) {
        super(context, attrs, defStyleAttr);
        this.appearance = appearance;
    }

    /** Sets the ad shown. */
    protected final void a(NativeAd ad) {
        this.ad = ad;
    }

    /** Sets whether the user may close the banner. */
    protected final void a(boolean closable) {
        this.closable = closable;
    }

    public PromoTemplateAppearance getAppearance() {
        return appearance;
    }

    public NativeAd getAd() {
        return ad;
    }

    public boolean isClosable() {
        return closable;
    }
}
