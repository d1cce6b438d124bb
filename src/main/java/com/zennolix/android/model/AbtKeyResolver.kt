/*
 * Maps a request URL to an ABT key. It first finds which named endpoint of the current environment
 * the URL belongs to, then looks that endpoint up either in the app config's ABT sources or in a
 * fixed built-in table. The component that holds the app configs arrives later through a module
 * lifecycle callback. Until then every lookup uses the built-in table.
 */
package com.zennolix.android.model

import com.zennolix.android.dto.AbtConfig
import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.endpoints.EndpointsRepository
import app.endpoints2.EndpointCache
import okhttp3.HttpUrl
import logging.Logger.debug

class AbtKeyResolver(
    moduleLifecycle: ModuleLifecycle,
    private val endpointsRepository: EndpointsRepository,
    private val vitalEndpointsDelegate: EndpointCache,
) {

    /**
     * Stays null until the onComponentReady callback runs, and resolveAbtKey reads it on every
     * call.
     */
    private var component: AppComponent3? = null

    init {
        moduleLifecycle.onComponentReady { component ->
            this.component = component
        }
    }

    /**
     * Config and table are alternatives, not a chain. When valid config sources exist, an endpoint
     * they do not list yields null, and the built-in table is not consulted. A URL that matches no
     * endpoint returns null before either is tried.
     */
    fun resolveAbtKey(url: HttpUrl): String? {
        val endpoint = findEndpointForUrl(url) ?: return null

        val sources = component?.appConfigs?.getAbtConfig()?.takeIf { it.hasValidSources() }
        return if (sources != null) {
            findAbtKeyFromConfig(sources, endpoint)?.also {
                debug("url = $url, key = $it [FROM CONFIG]")
            }
        } else {
            mapEndpointToAbtKey(endpoint)?.also {
                debug("url = $url, key = $it [FROM DEFAULT]")
            }
        }
    }

    private fun findEndpointForUrl(url: HttpUrl): String? {
        val environment = endpointsRepository.currentEnvironment
        // The first pair wins when its URL part is a substring of the whole URL string, so pair
        // order decides between overlapping parts. Endpoints that the environment reports as
        // missing are skipped even if their part matches.
        return vitalEndpointsDelegate
            .getEndpointPairs(environment)
            .find { (endpoint, urlPart) -> !environment.isEndpointMissing(endpoint) && url.toString().contains(urlPart) }
            ?.first
    }

    private fun mapEndpointToAbtKey(endpointName: String): String? {
        return when (endpointName) {
            "cashbackBadge", "koba", "kobal" -> "ZENNOLIX_API_CB"
            "config" -> "ZENNOLIX_API_CALIBRATOR"
            "ads" -> "ZENNOLIX_API_ADS"
            "higgs" -> "ZENNOLIX_API_CONTENT"
            "mosaic" -> "ZENNOLIX_API_MOSAIC"
            "usr" -> "ZENNOLIX_API_USR"
            "couponsBadge", "coupons" -> "ZENNOLIX_API_WALLET"
            "suggest" -> "ZENNOLIX_SUGGEST"
            "stories" -> "ZENNOLIX_API_STORIES"
            "geopicker" -> "ZENNOLIX_API_GEOPICKER"
            "search" -> "ZENNOLIX_SEARCH"
            "susanin" -> "ZENNOLIX_API_SUSANIN"
            else -> null
        }
    }

    /**
     * The first source whose endpoint list contains the name wins. Sources with a null endpoint
     * list never match.
     */
    private fun findAbtKeyFromConfig(config: AbtConfig, endpoint: String): String? {
        return config.sources
            .firstOrNull { it.endpoints?.contains(endpoint) == true }
            ?.source
    }
}
