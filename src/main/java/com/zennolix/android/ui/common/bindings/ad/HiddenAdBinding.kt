package com.zennolix.android.ui.common.bindings.ad

import ads.BannerAd
import android.view.ViewGroup
import com.lessy.android.R

class HiddenAdBinding : BaseAdBinding<BannerAd>() {

    override fun createContentView(parent: ViewGroup) = HiddenAdViewHolder(parent)

    override fun isSupported(content: BannerAd) = content is HiddenAdContent

    object HiddenAdContent : BannerAd {
        /**
         * Not counted for viewable position, and no visible area is required.
         */
        private val DEFAULT_CONFIG = BannerAd.Factory.defaultTraits().copy(
            hasViewablePosition = false,
            minVisibleAreaPercentage = 0
        )

        override val trackingTraits get() = DEFAULT_CONFIG
    }

    class HiddenAdViewHolder(group: ViewGroup) : BaseAdBinding.AdContent<BannerAd>(group, R.layout.ad_hidden) {
        /**
         * Nothing to bind; the layout alone is shown.
         */
        override fun bindContent(content: BannerAd) = Unit
    }

}
