package ads

import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.ui.common.bindings.ad.AdContent

/**
 * The presenter behind a screen's ad slots and blocks: the bindings report a shown block, an
 * attached ad and a failed load to it, and read the screen parameters that the ad metrics carry.
 */
interface AdLoadListener {
    val analyticsScreen: AbstractScreenParams?

    fun onBlockShown(blockId: String)

    fun onAdAttached(ad: AdItem<*>)

    fun onAdLoadFailed(ad: BannerAd<AdContent>, e: Throwable)
}
