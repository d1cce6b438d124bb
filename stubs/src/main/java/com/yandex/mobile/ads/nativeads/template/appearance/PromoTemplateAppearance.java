// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads.template.appearance;

/** The look of the promo banner template; the in-tree view builds it through b().a(). */
public final class PromoTemplateAppearance {

    private PromoTemplateAppearance() {
    }

    /** Builder. */
    public static final class b {
        /** Builds the appearance. */
        public PromoTemplateAppearance a() {
            return new PromoTemplateAppearance();
        }
    }
}
