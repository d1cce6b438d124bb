/*
 * Binds only the HiddenAdContent singleton, showing it through the ad_hidden layout with a
 * bindContent that sets nothing. The object's tracking traits are the factory defaults with
 * viewable position turned off and the minimum visible area set to zero.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.BannerAd2
import android.view.ViewGroup
import com.lessy.android.R

class HiddenAdBinding : BaseAdBinding<BannerAd2>() {

    override fun createContentView(parent: ViewGroup) = HiddenAdViewHolder(parent)

    override fun isSupported(content: BannerAd2) = content is HiddenAdContent

    object HiddenAdContent : BannerAd2 {
        /**
         * Built once when the object initializes, so every trackingTraits read returns this same
         * instance.
         */
        private val DEFAULT_CONFIG = BannerAd2.Factory.defaultTraits().copy(
            hasViewablePosition = false,
            minVisibleAreaPercentage = 0
        )

        override val trackingTraits get() = DEFAULT_CONFIG
    }

    class HiddenAdViewHolder(group: ViewGroup) : BaseAdBinding.AdContent<BannerAd2>(group, R.layout.ad_hidden) {
        override fun bindContent(content: BannerAd2) = Unit
    }

}
