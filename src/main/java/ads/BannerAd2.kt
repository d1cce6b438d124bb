package ads

import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import com.zennolix.android.dto.Promo

/**
 * The content of a promo banner: what its ad items show, and how their impressions are tracked.
 */
interface BannerAd2 : MetricsTrackable {

    /**
     * What banner contents are built from: the promo's direct-ad settings and the parameters that
     * the ad requests carry.
     */
    class CreationContext(val direct: Promo.Direct, val parameters: Map<String, String>)

    companion object {
        /** Banner contents are tracked like any other item unless they say otherwise. */
        val defaultTrackingTraits: MetricsTrackingTraits
            get() = MetricsTrackingTraits.default
    }
}
