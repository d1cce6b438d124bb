package ads

import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.AdDesignTemplate
import com.zennolix.android.ui.common.bindings.ad.DivAdBinding
import com.zennolix.android.ui.common.bindings.ad.HiddenAdBinding
import com.zennolix.android.ui.common.bindings.ad.PicAdBinding
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import com.yandex.mobile.ads.nativeads.NativeAdType

/**
 * The content of a promo banner: what its ad items show, and how their impressions are tracked.
 */
interface BannerAd2 : MetricsTrackable {

    /**
     * What banner contents are built from: the promo's direct-ad settings and the parameters that
     * the ad requests carry.
     */
    class CreationContext(val direct: Promo.Direct, val parameters: Map<String, String>)

    companion object Factory {
        /** Banner contents are tracked like any other item unless they say otherwise. */
        fun defaultTraits(): MetricsTrackingTraits = MetricsTrackingTraits.default

        /**
         * The content that shows the banner's layout, or null when the layout is of no known type
         * or gives nothing to show.
         */
        fun create(creationContext: CreationContext, banner: Promo.Banner): BannerAd2? {
            val layout = banner.layout
            return when (layout.type) {
                Promo.LayoutType.banner -> createSlides(banner)
                Promo.LayoutType.direct_native, Promo.LayoutType.direct_inline, Promo.LayoutType.adfox ->
                    createDirect(creationContext, banner)
                Promo.LayoutType.hidden -> HiddenAdBinding.HiddenAdContent
                Promo.LayoutType.div_block, Promo.LayoutType.div_layout -> DivAdBinding.ParsedDivAd.parse(banner)
                Promo.LayoutType.floater -> PromoSlotAd.fromSlots(layout.slots)
                Promo.LayoutType.unknown -> null
            }
        }

        // One slot is one picture; several slots are a group whose slides are items of their own.
        private fun createSlides(banner: Promo.Banner): BannerAd2? {
            val slots = banner.layout.slots
            if (slots.size <= 1) return slots.firstOrNull()?.let { createSlide(banner, it) }
            val position = ViewPool.create(banner.position) ?: return null
            val items = slots.map { BannerAdItem(createSlide(banner, it), position, it.deeplink, banner) }
            return AdGroup(items, position)
        }

        private fun createSlide(banner: Promo.Banner, slot: Promo.Slot): BannerAd2 {
            val size = PromoSlotSize(slot)
            val name = slot.slideName ?: banner.slug
            return if (size.isSticky) {
                PicAdBinding.SizedSlideAdContent(name, slot.images, size)
            } else {
                PicAdBinding.SlideAdContent(name, slot.images, size)
            }
        }

        private fun createDirect(creationContext: CreationContext, banner: Promo.Banner): BannerAd2? {
            val layout = banner.layout
            val slot = layout.slots.firstOrNull() ?: return null
            val designTemplate = AdDesignTemplate.parse(slot.designTemplate) ?: return null
            // The templates are keyed by the native ad type they render.
            val divTemplates = layout.divTemplates?.let { templates ->
                listOf(NativeAdType.MEDIA.value to templates.media, NativeAdType.APP_INSTALL.value to templates.app, NativeAdType.CONTENT.value to templates.content)
                    .mapNotNull { (type, url) -> url?.let { type to it } }.toMap()
            }
            return AdContent(
                placementId = slot.placementId,
                keywords = creationContext.direct.keywords,
                parameters = creationContext.parameters + slot.parameters,
                designTemplate = designTemplate,
                backgroundColor = creationContext.direct.backgroundColor,
                openLinksInApp = slot.openLinksInApp,
                // Several slots of one direct banner are shown as a slider.
                useSliderLoader = layout.slots.size > 1,
                adfoxLayout = layout.type == Promo.LayoutType.adfox,
                title = layout.inventoryTitle,
                preferableHeight = slot.size.preferableHeight,
                divTemplates = divTemplates
            )
        }
    }
}
