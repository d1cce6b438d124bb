/*
 * Template view for a native promo banner: the three-argument constructor hands the superclass a
 * PromoTemplateAppearance from PromoTemplateAppearance.b().a(), and the setters convert a NativeAd
 * or a PromoBannerType through static calls on yt1 and mv1 before passing the result to the
 * inherited a(...).
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.mo;
import com.yandex.mobile.ads.impl.mv1;
import com.yandex.mobile.ads.impl.yt1;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.template.appearance.PromoTemplateAppearance;

public final class NativePromoBannerView extends mo {

    /**
     * Whether the user is able to close the promo banner.
     */
    public enum PromoBannerType {
        CLOSABLE,
        NON_CLOSABLE
    }

    @NonNull
    private final mv1 typeMapper;

    @NonNull
    private final yt1 adMapper;

    public NativePromoBannerView(@NonNull final Context context) {
        this(context, null);
    }

    public NativePromoBannerView(@NonNull final Context context, @Nullable final AttributeSet attributeSet) {
        // Zero for defStyleAttr means no default style attribute is looked up, following the
        // Android view constructor convention.
        this(context, attributeSet, 0);
    }

    public NativePromoBannerView(@NonNull final Context context, @Nullable final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, new PromoTemplateAppearance.b().a());
        typeMapper = new mv1();
        adMapper = new yt1();
    }

    public void setAd(@NonNull final NativeAd nativeAd) {
        // Only touches the field; the conversion itself is the static yt1.a call.
        adMapper.getClass();
        a(yt1.a(nativeAd));
    }

    public void setPromoBannerType(@NonNull final PromoBannerType promoBannerType) {
        typeMapper.getClass();
        a(mv1.a(promoBannerType));
    }
}
