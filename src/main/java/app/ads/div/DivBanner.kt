/*
 * Shows a vertical slider ad in which each item renders the same Div layout bound to its own
 * native ad. createItemViewHolder inflates the ad layout through DivHost. Each holder gets the
 * shared DivData under a tag made of the banner id and a running index, so every item has a
 * distinct tag. On bind, a holder sizes the media, binds the ad to the tag-located views, and then
 * syncs the Div variables. InnerDivFactory picks this binder only for slider results marked
 * vertical.
 */
package app.ads.div

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.zennolix.android.databinding.AdYandexDivBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.ad.AdContainer
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdResultHolder
import com.zennolix.android.ui.common.bindings.ad.AdfoxMediaItem
import com.zennolix.android.ui.common.bindings.ad.AdfoxVerticalView
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.BaseAdBinder
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.DivAdFactory
import com.zennolix.android.ui.common.bindings.ad.SliderAdResult
import com.zennolix.android.ui.div.DivHost
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.div2.DivData
import com.yandex.div.DivDataTag

/**
 * A view of [com.lessy.android.R.layout.ad_yandex_div] that binds a native ad to Div views looked up by tag.
 */
class DivBanner(
    parent: AdContainer,
    private val divManager: DivHost,
    private val divData: DivData,
    private val bannerId: String
) : AdfoxVerticalView(parent) {
    /**
     * Counts the holders created so far, giving tags "id:0", "id:1" and so on. It is never reset,
     * so recreated holders get fresh indices rather than reusing old ones.
     */
    private var nextIndex = 0

    override fun createItemViewHolder(parent: ViewGroup): BaseViewHolder<AdfoxMediaItem> {
        val binding = divManager.inflateLayout(R.layout.ad_yandex_div, parent, false).run {
            AdYandexDivBinding.bind(this)
        }
        // The post-increment passes the current index to the holder and then advances the counter
        // for the next holder.
        return InnerDorraRixHolder(binding, divData, nextIndex++)
    }

    /**
     * The class is inner so it can read bannerId from the enclosing banner when it builds the Div
     * data tag.
     */
    private inner class InnerDorraRixHolder(
        private val binding: AdYandexDivBinding,
        divData: DivData,
        index: Int
    ) : BaseViewHolder<AdfoxMediaItem>(binding.root) {

        init {
            // For bannerId "b7" and index 2, the tag is "b7:2".
            binding.dorraRix.setData(divData, DivDataTag("$bannerId:$index"))
        }

        /**
         * The aspect ratio is set first, so the media container has its size before the ad binds
         * into it. Variables are synced last, so they read the text the ad wrote.
         */
        override fun bind(item: AdfoxMediaItem) {
            applyAspectRatio(binding.dorraRix, item.nativeAd)
            item.nativeAd.bindNativeAd(bindViews(NativeAdViewBinder.Builder(binding.adView), binding.dorraRix).build())
            syncTextVariables(binding.dorraRix)
        }

        /**
         * Init blocks run in declaration order, so this one runs after setData. Margins are
         * applied only when an offsets provider is present and the layout params support margins;
         * the item width is always set to contentWidth.
         */
        init {
            val offsets = currentOffsetsProvider()
            if (offsets != null) {
                val params = containerView.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    // Each side of the wide-offsets rect becomes the matching margin of the
                    // container.
                    val rect = offsets.getWideOffsets(offsets.tempRect)
                    params.leftMargin = rect.left
                    params.topMargin = rect.top
                    params.rightMargin = rect.right
                    params.bottomMargin = rect.bottom
                    // The params are assigned back so the view picks up the changed margins.
                    containerView.layoutParams = params
                }
            }
            itemView.updateLayoutParams { width = contentWidth }
        }

    }

    object InnerDivFactory : DivAdFactory {
        override fun createDivBinder(
            parent: AdContainer,
            divManager: DivHost,
            divData: DivData,
            bannerId: String
        ): BaseAdBinder {
            return DivBanner(parent, divManager, divData, bannerId)
        }

        override fun matchesDivContent(content: AdContent, result: AdResultHolder): Boolean {
            // Unwraps the holder twice and accepts only a SliderAdResult whose isVertical is true.
            // YandexDivFactory takes the horizontal case.
            val sliderResult = result.result.result as? SliderAdResult
            return sliderResult != null && sliderResult.isVertical
        }
    }
}
