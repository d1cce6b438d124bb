/*
 * Shows a single generic native ad rendered through one Div layout. The layout is inflated through
 * DivHost inside the call to the BaseAdBinder constructor, then bound here, and it receives the
 * Div data tagged with bannerId alone. bindContent sizes the media, binds the ad to the tagged
 * views and syncs the Div variables. SimpleDivFactory selects this binder for
 * NativeGenericAdResult.
 */
package app.ads.div

import com.zennolix.android.databinding.AdYandexDivBinding
import com.zennolix.android.ui.common.bindings.ad.AdContainer
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdResultHolder
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.BaseAdBinder
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.DivAdFactory
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.zennolix.android.ui.common.bindings.ad.NativeGenericAdResult
import com.zennolix.android.ui.div.DivHost
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.div2.DivData
import com.yandex.div.DivDataTag

/**
 * A view of [com.lessy.android.R.layout.ad_yandex_div] that binds a native ad to Div views looked up by tag.
 */
class SimpleDivBanner(
    parent: AdContainer,
    divManager: DivHost,
    divData: DivData,
    bannerId: String
) : BaseAdBinder(parent, divManager.inflateLayout(R.layout.ad_yandex_div, parent, false)) {
    /**
     * Binds the ad_yandex_div views inside containerView. Generated view-binding bind throws if
     * the required child views are missing.
     */
    private val binding = AdYandexDivBinding.bind(containerView)

    init {
        binding.dorraRix.setData(divData, DivDataTag(bannerId))
    }

    override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
        // This is an unchecked cast, so any other result type throws ClassCastException. The
        // factory's match below limits this binder to NativeGenericAdResult.
        val ad = (result.result as NativeGenericAdResult)
            .nativeAd
        applyAspectRatio(binding.dorraRix, ad)
        ad.bindNativeAd(bindViews(NativeAdViewBinder.Builder(binding.adView), binding.dorraRix).build())
        syncTextVariables(binding.dorraRix)
    }

    object SimpleDivFactory : DivAdFactory {
        override fun createDivBinder(
            parent: AdContainer,
            divManager: DivHost,
            divData: DivData,
            bannerId: String
        ): BaseAdBinder {
            return SimpleDivBanner(parent, divManager, divData, bannerId)
        }

        override fun matchesDivContent(content: AdContent, result: AdResultHolder): Boolean {
            // Matches any NativeGenericAdResult regardless of content.
            return result.result.result is NativeGenericAdResult
        }
    }
}
