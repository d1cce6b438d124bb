package ads

import com.zennolix.android.dto.Promo
import display.DisplayOptions

/**
 * An ad item that carries what the debug overlay (DebugItemDecorator) shows about it: the banner's
 * layout type, the ad's template and the native type that its loaded ad reported.
 */
interface AdTrackable {
    val itemId2: String
    // Items that know no banner of their own (a slider around its slides) show neither.
    val bannerType: Promo.LayoutType? get() = null
    val adType: String? get() = null
    val displayOptions: DisplayOptions
    var trackingId: String?
    val trackingSource: String?
    val promoInfo: Promo.Info?
}
