package ads

import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.bindings.ad.AdContent
import display.DisplayOptions

/**
 * The extra layer that dev builds put around every ad item: it forwards the item and carries what
 * the debug overlay shows about it (AdTrackable). Equality stays the wrapped item's.
 */
abstract class AdWrapper private constructor(private val wrapped: Any, item: BannerAdItem) : AdTrackable {

    private class ItemWrapper<T : BannerAd2>(ad: AdItem<T>, item: BannerAdItem) : AdWrapper(ad, item), AdItem<T> by ad

    private class LoadableAdWrapper(ad: BannerAdImpl, item: BannerAdItem) : AdWrapper(ad, item), BannerAd<AdSource> by ad

    override val bannerType: Promo.LayoutType? = item.layoutType

    override val adType: String? = (item.content as? AdContent)?.designTemplate?.name

    override val displayOptions: DisplayOptions get() = DisplayOptions.empty()

    /** The native type that the loaded ad reported (NativeAdDelegate sets it). */
    override var trackingId: String? = null

    // No file gives a tracking source or promo info for an ad: both stay null.
    override val trackingSource: String? get() = null

    override val promoInfo: Promo.Info? get() = null

    override fun equals(other: Any?): Boolean = wrapped == other

    override fun hashCode(): Int = wrapped.hashCode()

    override fun toString(): String = wrapped.toString()

    companion object {
        fun wrapLoadableAd(ad: BannerAdImpl, item: BannerAdItem): AdItem<AdSource> = LoadableAdWrapper(ad, item)

        fun <T : BannerAd2> wrapAd(ad: AdItem<T>, item: BannerAdItem): AdItem<T> = ItemWrapper(ad, item)
    }
}
