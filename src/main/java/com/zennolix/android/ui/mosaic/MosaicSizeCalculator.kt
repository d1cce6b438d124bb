/*
 * Estimates the pixel height of a mosaic list entry without laying it out. getSize picks a branch
 * by the entry's runtime type. A block item asks its binding for a layout height. A parsed block
 * or div item builds a placeholder layout through its provider and measures it. An ad gets a fixed
 * height chosen by its kind or design template. Any entry that no branch matches sizes to 0.
 */
package com.zennolix.android.ui.mosaic

import android.content.res.Resources
import ads.AdItem
import ads.BannerAd
import app.image.dpToPxRes
import app.mosaic.BlockHolder
import app.mosaic.BlockItem
import app.mosaic.MosaicBlock
import app.mosaic.MosaicDivItem
import app.mosaic.ParsedBlock
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdDesignTemplate
import com.zennolix.android.ui.common.bindings.ad.DivAdBinding
import com.zennolix.android.ui.common.bindings.ad.PicAdBinding

class MosaicSizeCalculator(
    private val resources: Resources,
    private val isAdSkeletonEnabled: Boolean
) {
    companion object {
        /**
         * Maps the design template to a fixed dp height and converts it to pixels. DIRECT_INLINE
         * uses the content's preferred height, or 128 dp when that is null, which is the same
         * default every unlisted template gets.
         */
        fun resolveSize(resources: Resources, content: AdContent): Int {
            return when (content.designTemplate) {
                AdDesignTemplate.MAIN_ROUNDED -> resources.dpToPxRes(112)
                AdDesignTemplate.COMPACT_OFFSETS -> resources.dpToPxRes(162)
                AdDesignTemplate.BIG_2 -> resources.dpToPxRes(184)
                AdDesignTemplate.DIRECT_INLINE -> {
                    resources.dpToPxRes(content.preferableHeight ?: 128)
                }
                else -> resources.dpToPxRes(128)
            }
        }
    }

    private fun getItemSize(item: BlockHolder, block: MosaicBlock?): Int {
        // Holders without a mosaic block of their own have no measured layout: size 0.
        return block?.let { item.provider.createPlaceholderLayout(resources, it).getLayoutHeight() } ?: 0
    }

    private fun getAdSize(ad: AdItem<*>): Int {
        val content = ad.content
        // A banner is sized by its template only once it has loaded, or while skeletons are
        // enabled so its placeholder keeps the room. Otherwise it falls through to the later
        // checks.
        return if (ad is BannerAd && content is AdContent && (ad.isLoaded || isAdSkeletonEnabled)) {
            getAdContentSize(content)
        } else if (ad is AdBannerBinding.AdBannerItem && ad.hasDisabledItem()) {
            resources.dpToPxRes(156)
        } else if (content is DivAdBinding.ParsedDivAd) {
            resources.dpToPxRes(240)
        } else if (content is PicAdBinding.SlideAdContent) {
            resources.dpToPxRes(108)
        } else {
            0
        }
    }

    private fun getAdContentSize(content: AdContent): Int {
        return resolveSize(resources, content)
    }

    fun getSize(item: Any): Int {
        return if (item is BlockItem) {
            item.getBinding(resources)?.getLayoutHeight() ?: 0
        } else if (item is ParsedBlock) {
            getItemSize(item, item.mosaicBlock)
        } else if (item is MosaicDivItem) {
            getItemSize(item, item.mosaicBlock)
        } else if (item is BlockHolder) {
            getItemSize(item, null)
        } else if (item is AdItem<*>) {
            getAdSize(item)
        } else {
            0
        }
    }
}
