// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.impl;

/** Maps the promo banner type (CLOSABLE / NON_CLOSABLE) onto whether the banner can be closed. */
public final class mv1 {
    public static boolean a(Enum<?> promoBannerType) {
        return "CLOSABLE".equals(promoBannerType.name());
    }
}
