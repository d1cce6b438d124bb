/*
 * Keeps per-environment URL lists for vital, config, usr and ads endpoints in SharedPreferences,
 * with built-in defaults chosen by the environment name and the alternate-brand build flag. Lists
 * are saved as string sets, so each URL gets a two-hex-digit position prefix on write and is
 * sorted by that prefix on read to restore order. Each getter caches its first result in a field,
 * and each setter overwrites that field. Later reads come from the field, whatever environment
 * name they pass. For vital, config and usr, stored URLs come first and defaults are appended
 * without duplicates; ads keeps one URL.
 */
package app.endpoints

import android.content.SharedPreferences
import androidx.core.content.edit
import app.build.AppFlags
import app.data.AppPreferences

class EndpointsStore(sharedPrefs: AppPreferences) {
    /**
     * Every list lives in this one preferences file, under keys built by storageKey.
     */
    private val prefs: SharedPreferences = sharedPrefs.endpointsVitalPrefs()
    private val adsKey = "ads"
    private val usrKey = "usr"
    /**
     * Config URLs are saved under this key, not under "config".
     */
    private val calibratorKey = "calibrator"

    // cache for quick access
    private var vitalUrls: List<String>? = null
    /**
     * Each cache stays null until its getter or setter runs; after that it is returned for any
     * environment name.
     */
    private var adsUrls: List<String>? = null
    private var usrUrls: List<String>? = null
    private var configUrls: List<String>? = null

    private fun withOrderPrefix(orderNum: Int, url: String): String {
        val prefix = String.format("%02X", orderNum.coerceAtMost(0xff))
        return prefix + url
    }

    private fun parseIndexedUrl(raw: String): Pair<Int, String>? {
        return raw.takeIf { it.length >= 3 }?.take(2)?.toIntOrNull(16)?.let { it to raw.drop(2) }
    }

    /**
     * Replaces the whole set under the key; an empty list stores an empty set, which
     * readStoredUrls treats as nothing stored.
     */
    private fun storeUrls(
        environmentName: String,
        endpointName: String, // "" for storing vital urls
        urls: List<String>
    ) {
        val prefsKey = storageKey(environmentName, endpointName)
        val prefsValue = urls
            .mapIndexedTo(HashSet(urls.size)) { idx, url -> withOrderPrefix(idx, url) }
        // The KTX edit block calls apply() by default, so the write is asynchronous; the cache
        // field set by the caller is what later reads see.
        prefs.edit {
            putStringSet(prefsKey, prefsValue)
        }
    }

    /**
     * If there are more than one, then they need to be sorted back
     */
    private fun readStoredUrls(environmentName: String, endpointName: String): List<String>? {
        // A missing or empty set gives null so callers fall back to defaults; unparseable entries
        // are skipped, and the rest are sorted by prefix because a string set keeps no order.
        return prefs.getStringSet(storageKey(environmentName, endpointName), null)
            .takeUnless { it.isNullOrEmpty() }
            ?.let { stored -> stored.mapNotNullTo(ArrayList(stored.size)) { parseIndexedUrl(it) } }
            ?.apply { if (size > 1) sortWith(compareBy { it.first }) } // sort by order prefix
            ?.map { it.second }
    }

    /**
     * toMutableSet yields an insertion-ordered set, so main's items stay first in order and only
     * new items of more are appended; e.g. main [b, a], more [a, c] gives [b, a, c].
     */
    private fun mergeUrls(main: List<String>, more: List<String>): List<String> {
        return main.toMutableSet().apply {
            addAll(more)
        }.toList()
    }

    /**
     * Alternate-brand builds get a single prod URL; any environment name other than "prod" gets
     * the non-prod list.
     */
    private fun _getVitalDefaults(environmentName: String): List<String> {
        return when {
            // alternative brand
            AppFlags.IS_ALT_BRAND_BUILD && environmentName == "prod" -> listOf(
                "https://config.altbrand.example/api/v1/vital-endpoints",
            )
            // default prod
            environmentName == "prod" -> listOf(
                "https://config.primary.example/api/v1/vital-endpoints",
                "https://config.primary-net.example/api/v1/vital-endpoints",
                "https://config.primary-io.example/api/v1/vital-endpoints",
                "https://config.primary-info.example/api/v1/vital-endpoints",
                "https://config.primary-com.example/api/v1/vital-endpoints",
                "https://config.primary-by.example/api/v1/vital-endpoints",
                "https://xn--c1ajfme1b.xn--80ahbbss.xn--p1ai/api/v1/vital-endpoints",
                "ipv4:eyJ1cmwiOiJodHRwczovL2NvbmZpZy5lZGFkZWFsLnJ1L2FwaS92MS92aXRhbC1lbmRwb2ludHMiLCJpcHY0IjoiODQuMjAxLjE4NS4xOCJ9",
                "ipv4:eyJ1cmwiOiJodHRwczovL2NvbmZpZy5lZGFkZWFsLnJ1L2FwaS92MS92aXRhbC1lbmRwb2ludHMiLCJpcHY0IjoiOTMuMTU4LjEzNC4yMTAifQ==",
            )
            // default non-prod
            else -> listOf(
                "https://config.staging.example/api/v1/vital-endpoints",
                "https://config.staging-net.example/api/v1/vital-endpoints",
                "https://config-dev.primary-io.example/api/v1/vital-endpoints",
                "https://config-dev.primary-info.example/api/v1/vital-endpoints",
                "https://config-dev.primary-com.example/api/v1/vital-endpoints",
                "https://config-dev.primary-by.example/api/v1/vital-endpoints",
                "https://xn----dtbbffonyi5d.xn--80ahbbss.xn--p1ai/api/v1/vital-endpoints",
                "ipv4:eyJ1cmwiOiJodHRwczovL2NvbmZpZy5lZGFzdGFnZS5ydS9hcGkvdjEvdml0YWwtZW5kcG9pbnRzIiwiaXB2NCI6Ijg3LjI1MC4yNTEuMTA4In0=",
                "ipv4:eyJ1cmwiOiJodHRwczovL2NvbmZpZy5lZGFzdGFnZS5ydS9hcGkvdjEvdml0YWwtZW5kcG9pbnRzIiwiaXB2NCI6Ijg0LjIwMS4xNTcuMzgifQ==",
            )
        }
    }

    /**
     * One default URL per case; getAdsUrls wraps it into a list.
     */
    private fun _getAdsDefaults(environmentName: String): String {
        return when {
            // alternative brand
            AppFlags.IS_ALT_BRAND_BUILD && environmentName == "prod" -> "https://ads.altbrand.example/v1.1/"
            // default prod
            environmentName == "prod" -> "https://ads.primary.example/v1.1/"
            // default non-prod
            else -> "https://ads.staging.example/v1.1/"
        }
    }

    /**
     * Same three-way choice as the other defaults: the brand flag matters only when the
     * environment is "prod".
     */
    private fun _getUsrDefaults(environmentName: String): List<String> {
        return when {
            // alternative brand
            AppFlags.IS_ALT_BRAND_BUILD && environmentName == "prod" -> listOf(
                "https://usr.altbrand.example/auth/v1/"
            )
            // default prod
            environmentName == "prod" -> listOf(
                "https://usr.primary.example/auth/v1/",
                "https://usr.primary-net.example/auth/v1/",
                "https://usr.primary-io.example/auth/v1/",
                "https://usr.primary-info.example/auth/v1/",
                "https://usr.primary-com.example/auth/v1/",
                "https://usr.primary-by.example/auth/v1/",
                "https://xn--g1as4b.xn--80ahbbss.xn--p1ai/auth/v1/",
            )
            // default non-prod
            else -> listOf(
                "https://usr.staging.example/auth/v1/",
                "https://usr.staging-net.example/auth/v1/",
                "https://usr-dev.primary-io.example/auth/v1/",
                "https://usr-dev.primary-info.example/auth/v1/",
                "https://usr-dev.primary-com.example/auth/v1/",
                "https://usr-dev.primary-by.example/auth/v1/",
                "https://xn----dtbfeh8c6e.xn--80ahbbss.xn--p1ai/auth/v1/",
            )
        }
    }

    private fun _getConfigDefaults(environmentName: String): List<String> {
        return when {
            // alternative brand
            AppFlags.IS_ALT_BRAND_BUILD && environmentName == "prod" -> listOf(
                "https://config.altbrand.example/api/v1/"
            )
            // default prod
            environmentName == "prod" -> listOf(
                "https://config.primary.example/api/v1/",
                "https://config.primary-net.example/api/v1/",
                "https://config.primary-io.example/api/v1/",
                "https://config.primary-info.example/api/v1/",
                "https://config.primary-com.example/api/v1/",
                "https://config.primary-by.example/api/v1/",
                "https://xn--c1ajfme1b.xn--80ahbbss.xn--p1ai/api/v1/",
            )
            // default non-prod
            else -> listOf(
                "https://config.staging.example/api/v1/",
                "https://config.staging-net.example/api/v1/",
                "https://config-dev.primary-io.example/api/v1/",
                "https://config-dev.primary-info.example/api/v1/",
                "https://config-dev.primary-com.example/api/v1/",
                "https://config-dev.primary-by.example/api/v1/",
                "https://xn----dtbbffonyi5d.xn--80ahbbss.xn--p1ai/api/v1/",
            )
        }
    }

    /**
     * An empty endpoint name gives the bare environment name, where vital URLs live; e.g. ("prod",
     * "usr") gives "prod.usr" and ("prod", "") gives "prod".
     */
    private fun storageKey(environmentName: String, endpointName: String): String {
        return if (endpointName.isNotEmpty()) {
            "$environmentName.$endpointName"
        } else {
            environmentName
        }
    }

    /**
     * Every public method is synchronized on this instance, so a cache check and the write that
     * fills it can't interleave with another thread's.
     */
    @Synchronized
    fun getAdsUrls(environmentName: String): List<String> {
        // Unlike the other getters, a stored ads list replaces the default instead of being merged
        // with it.
        return adsUrls ?: (readStoredUrls(environmentName, adsKey)
            ?: _getAdsDefaults(environmentName).let { listOf(it) })
            .also { cached -> adsUrls = cached }
    }

    @Synchronized
    fun getConfigUrls(environmentName: String): List<String> {
        return configUrls ?: run {
            // Reads the list saved by setConfigUrls under calibratorKey.
            val calibrationUrls: List<String>? = readStoredUrls(environmentName, calibratorKey)
            val defaultUrls = _getConfigDefaults(environmentName)

            // Stored URLs keep their order ahead of the defaults; with nothing stored, the
            // defaults alone are cached.
            val result = defaultUrls.let { def ->
                calibrationUrls?.let { cal -> mergeUrls(cal, def) } ?: def
            }

            result.also { configUrls = it }
        }
    }

    @Synchronized
    fun getVitalUrls(environmentName: String): List<String> {
        return vitalUrls ?: run {
            // Vital URLs are stored under the bare environment key.
            val configUrls = readStoredUrls(environmentName, "")
            val defaultUrls = _getVitalDefaults(environmentName)

            val result = defaultUrls.let { def ->
                configUrls?.let { cfg -> mergeUrls(cfg, def) } ?: def
            }

            result.also { vitalUrls = it }
        }
    }

    @Synchronized
    fun getUsrUrls(environmentName: String): List<String> {
        return usrUrls ?: run {
            val calibrationUrls: List<String>? = readStoredUrls(environmentName, usrKey)
            val defaultUrls = _getUsrDefaults(environmentName)

            val result = defaultUrls.let { def ->
                calibrationUrls?.let { cal -> mergeUrls(cal, def) } ?: def
            }

            result.also { usrUrls = it }
        }
    }

    @Synchronized
    fun setAdsUrls(environmentName: String, urls: List<String>) {
        // Keeps at most the first URL; e.g. [a, b] becomes [a]. An empty list changes neither the
        // cache nor storage.
        val newUrls = urls.takeIf { it.size == 1 } ?: urls.take(1)
        if (newUrls.isNotEmpty()) {
            adsUrls = newUrls
            storeUrls(environmentName, adsKey, newUrls)
        }
    }

    @Synchronized
    fun setConfigUrls(environmentName: String, urls: List<String>) {
        // The cache holds the merged list while storage keeps only the given URLs, so
        // getConfigUrls rebuilds the same merge after the cache is lost.
        configUrls = _getConfigDefaults(environmentName).let { def -> mergeUrls(urls, def) }
        storeUrls(environmentName, calibratorKey, urls)
    }

    @Synchronized
    fun setVitalUrls(environmentName: String, urls: List<String>) {
        // Same merge-then-store pattern as setConfigUrls, stored under the bare environment key.
        vitalUrls = _getVitalDefaults(environmentName).let { def -> mergeUrls(urls, def) }
        storeUrls(environmentName, "", urls)
    }

    @Synchronized
    fun setUsrUrls(environmentName: String, urls: List<String>) {
        // An empty list caches just the defaults and stores an empty set, which later reads also
        // resolve to the defaults.
        usrUrls = _getUsrDefaults(environmentName).let { def -> mergeUrls(urls, def) }
        storeUrls(environmentName, usrKey, urls)
    }

}
