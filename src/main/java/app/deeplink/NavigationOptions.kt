/*
 * Bundles the per-navigation settings (closeView, adPlacement, navigationResult and placeholder
 * values by alias) into one immutable value. The Builder creates it step by step with chained
 * setters. The shared empty instance holds the defaults.
 */
package app.deeplink

class NavigationOptions(
    val closeView: Boolean,
    val adPlacement: ads.BannerAd3?,
    val navigationResult: Any?,
    val placeholders: Map<String, String>
) {
    class Builder {
        private var closeView = false
        private var adPlacement: ads.BannerAd3? = null
        private var navigationResult: Any? = null
        /**
         * Stays null until the first putPlaceholder call, so builds without placeholders use
         * emptyMap.
         */
        private var placeholders: HashMap<String, String>? = null

        fun build(): NavigationOptions =
            NavigationOptions(closeView, adPlacement, navigationResult, placeholders ?: emptyMap())

        /**
         * Putting an alias that already exists replaces its earlier value.
         */
        fun putPlaceholder(alias: String, value: String): Builder {
            val map = placeholders ?: HashMap<String, String>().also { placeholders = it }
            map[alias] = value
            return this
        }

        fun setAdPlacement(adPlacement: ads.BannerAd3?): Builder {
            this.adPlacement = adPlacement
            return this
        }

        fun setCloseView(closeView: Boolean): Builder {
            this.closeView = closeView
            return this
        }

        fun setNavigationResult(navigationResult: Any?): Builder {
            this.navigationResult = navigationResult
            return this
        }
    }

    companion object {
        /**
         * Holds the same defaults as an untouched Builder().build().
         */
        val empty = NavigationOptions(false, null, null, emptyMap())
    }
}
