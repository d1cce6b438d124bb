/*
 * Builds the string parameter map sent with an ad request from a request id, an optional size,
 * screen params and a feedback flag. It can also turn the size into an inline banner size. The
 * builder collects values through chained setters and passes them to the constructor in build.
 */
package ads

import android.content.Context

import com.zennolix.android.model.AbstractScreenParams
import com.yandex.mobile.ads.banner.BannerAdSize

class AdRequestParams(private val directRequestId: String, private val adScreenParams: AbstractScreenParams?, private val preferableHeight: Int?, private val preferableWidth: Int?, private val includeFeedbackLightDots: Boolean) {
    /**
     * Order matters for overwrites: feedback entries go first, then the request id under two keys,
     * then the sizes, and the screen's context params last. A screen param with an earlier key
     * therefore replaces that entry.
     */
    fun getParameters(): Map<String, String> = buildMap {
        if (includeFeedbackLightDots) putAll(feedbackParams)
        put("adf_eid1", directRequestId)
        put("portal_placement", directRequestId)
        preferableHeight?.let { put("preferable-height", it.toString()) }
        preferableWidth?.let { put("preferable-width", it.toString()) }
        adScreenParams?.getContextParams()?.let { putAll(it) }
    }

    fun mergeParameters(parameters: Map<String, String>): Map<String, String> {
        // Map plus lets the right side win, so these request parameters override any caller entry
        // with the same key.
        return parameters + getParameters()
    }

    fun toBannerAdSize(context: Context): BannerAdSize? {
        // Both dimensions are needed; if either is unset, no inline size is produced.
        val preferableWidth = preferableWidth ?: return null
        val preferableHeight = preferableHeight ?: return null
        return BannerAdSize.inlineSize(context, preferableWidth, preferableHeight)
    }

    private companion object {
        @Deprecated("")
        private val feedbackParams = mapOf("feedback_image" to "feedback_light_dots")
    }

    class AdRequestParamsBuilder(private val directRequestId: String) {
        fun build(): AdRequestParams {
            // Feedback parameters are included unless withoutFeedbackLightDots was called.
            return AdRequestParams(directRequestId = directRequestId, adScreenParams = adScreenParams, preferableHeight = height, preferableWidth = width, includeFeedbackLightDots = !excludeFeedbackLightDots)
        }
        private var excludeFeedbackLightDots = false
        private var height: Int? = null
        private var width: Int? = null
        private var adScreenParams: AbstractScreenParams? = null
        fun withoutFeedbackLightDots(): AdRequestParamsBuilder {
            this.excludeFeedbackLightDots = true
            return this
        }
        fun setPreferableHeight(height: Int): AdRequestParamsBuilder {
            this.height = height
            return this
        }

        /**
         * Sets both dimensions at once, overwriting earlier single setters. Later calls to
         * setPreferableHeight or setPreferableWidth overwrite these in turn.
         */
        fun setPreferableSize(preferableSize: AdPreferableSize): AdRequestParamsBuilder {
            this.width = preferableSize.preferableWidth
            this.height = preferableSize.preferableHeight
            return this
        }
        fun setPreferableWidth(width: Int): AdRequestParamsBuilder {
            this.width = width
            return this
        }
        fun setAdScreenParams(adScreenParams: AbstractScreenParams?): AdRequestParamsBuilder {
            this.adScreenParams = adScreenParams
            return this
        }
    }
}
