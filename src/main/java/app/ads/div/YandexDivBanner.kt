/*
 * Shows a horizontal slider ad, the counterpart of DivBanner for results whose isVertical is
 * false. Each item inflates the ad layout through DivHost and receives the shared DivData under a
 * "bannerId:index" tag from a running counter. On bind, a holder sizes the media, binds the native
 * ad to the tag-located views and syncs the Div variables. YandexDivFactory creates this binder
 * when the slider result is not vertical.
 */
package app.ads.div

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.updateLayoutParams
import com.zennolix.android.databinding.AdYandexDivBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.ad.AdContainer
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdResultHolder
import com.zennolix.android.ui.common.bindings.ad.AdYandexAdfoxView
import com.zennolix.android.ui.common.bindings.ad.AdfoxMediaItem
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
class YandexDivBanner(
    parent: AdContainer,
    private val divManager: DivHost,
    private val divData: DivData,
    private val bannerId: String
) : AdYandexAdfoxView(parent) {
    /**
     * Increases by one per created holder and is never reset, so each holder gets its own Div tag.
     */
    private var nextIndex = 0

    override fun createItemViewHolder(parent: ViewGroup): BaseViewHolder<AdfoxMediaItem> {
        val binding = divManager.inflateLayout(R.layout.ad_yandex_div, parent, false).run {
            AdYandexDivBinding.bind(this)
        }
        return DorraRixHolder(binding, divData, bannerId, nextIndex++)
    }

    /**
     * The class is nested rather than inner, so bannerId is passed in explicitly.
     */
    private class DorraRixHolder(
        private val binding: AdYandexDivBinding,
        divData: DivData,
        bannerId: String,
        index: Int
    ) : BaseViewHolder<AdfoxMediaItem>(binding.root) {
        init {
            // The item root fills the slider's height, so all items in the row share one height.
            binding.root.updateLayoutParams { height = MATCH_PARENT }
            // For bannerId "top" and index 0, the tag is "top:0".
            binding.dorraRix.setData(divData, DivDataTag("$bannerId:$index"))
        }

        /**
         * The order matches DivBanner: aspect ratio, then ad binding, then variable sync reading
         * the bound views.
         */
        override fun bind(item: AdfoxMediaItem) {
            applyAspectRatio(binding.dorraRix, item.nativeAd)
            item.nativeAd.bindNativeAd(bindViews(NativeAdViewBinder.Builder(binding.adView), binding.dorraRix).build())
            syncTextVariables(binding.dorraRix)
        }
    }

    object YandexDivFactory : DivAdFactory {
        override fun createDivBinder(
            parent: AdContainer,
            divManager: DivHost,
            divData: DivData,
            bannerId: String
        ): BaseAdBinder {
            return YandexDivBanner(parent, divManager, divData, bannerId)
        }

        override fun matchesDivContent(content: AdContent, result: AdResultHolder): Boolean {
            // Accepts only slider results that are not vertical, and any non-slider result returns
            // false.
            val sliderResult = result.result.result as? SliderAdResult
            return sliderResult != null && !sliderResult.isVertical
        }
    }
}
