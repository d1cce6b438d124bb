/*
 * Moshi-parsed shape of a calibrator response: a root holding one Config whose lists and nested
 * objects cover analytics, engine regexps, web apps, navigation, scanner, A/B sources and
 * endpoints. Most properties have defaults, so keys missing from the JSON become empty strings,
 * empty lists or default-built objects instead of failing. SearchBar alone adds logic, checking
 * its default deep link with DeepLinkRouter2.
 */
package com.zennolix.android.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.deeplink.DeepLinkRouter2

@JsonClass(generateAdapter = true)
class CalibratorResponse(
    val config: Config = Config()
) {

    /**
     * The JSON key "webapps" maps to webApps; an absent key leaves its list empty or its object
     * default-built.
     */
    @JsonClass(generateAdapter = true)
    class Config(
        val analytics: List<Analytics.Analytic> = emptyList(),
        val engines: List<EngineRegexp> = emptyList(),
        @Json(name = "webapps") val webApps: List<WebAppInfo> = emptyList(),
        val navigation: NavigationConfig = NavigationConfig(),
        val scanner: ScannerConfig = ScannerConfig(),
        val abt: List<AbtConfig.AbtSource> = emptyList(),
        val endpoints: List<Endpoints> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    class EngineRegexp(
        val engine: String = "",
        val regexp: String = ""
    )

    @JsonClass(generateAdapter = true)
    class WebAppInfo(
        val name: String = "",
        val url: String = "",
        val governance: Governance = Governance()
    ) {

        @JsonClass(generateAdapter = true)
        class Governance(
            val type: String = "",
            val params: Params = Params()
        ) {

            /**
             * size falls back to -1 when the JSON omits it.
             */
            @JsonClass(generateAdapter = true)
            class Params(
                val size: Int = -1
            )
        }
    }

    /**
     * debugLabel has no default, so the generated adapter rejects any web app object that lacks
     * it.
     */
    @JsonClass(generateAdapter = true)
    class WebApp(
        val file: String = "",
        val debugLabel: String,
        val assets: List<Asset> = emptyList(),
        val prefetch: PrefetchList = PrefetchList(),
        val settings: WebAppSettings = WebAppSettings()
    ) {

        @JsonClass(generateAdapter = true)
        class Asset(
            val path: String = "",
            val url: String = ""
        )
    }

    @JsonClass(generateAdapter = true)
    class NavigationConfig(
        val tabBar: TabBarConfig = TabBarConfig(),
        val searchBar: SearchBar = SearchBar(),
        val appBar: AppBar = AppBar(),
        val unilinks: List<UrlMapping> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class SearchBar(
        val placeholder: String = "",
        @Json(name = "deeplinks") val deepLinks: DeepLinks = DeepLinks()
    ) {
        /**
         * True only when the default link is non-empty and the router supports it; the emptiness
         * check short-circuits, so the router is never asked about an empty link.
         */
        val isDeepLinkValid: Boolean
            get() = deepLinks.default.isNotEmpty() && DeepLinkRouter2.isSupportedLink(deepLinks.default)
    }

    @JsonClass(generateAdapter = true)
    data class DeepLinks(
        val default: String = "",
        val retailer: String = "",
        val shop: String = ""
    )

    @JsonClass(generateAdapter = true)
    data class UrlMapping(
        val regexp: String = "",
        val deeplink: String = ""
    )

    /**
     * name must be present; params and urls have no defaults but are nullable, so they read as
     * null when absent.
     */
    @JsonClass(generateAdapter = true)
    class Endpoints(
        val name: String,
        val params: Map<String, Any>?,
        val urls: Map<String, String>?
    )
}
