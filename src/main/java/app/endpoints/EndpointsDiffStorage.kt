/*
 * Stores per-endpoint overrides in a dedicated preferences file, under keys of the form
 * environment.endpoint.url or environment.endpoint.query. Queries are read straight from
 * preferences on every call. URL overrides are scanned into an in-memory cache on first use, and
 * setUrl drops that cache so the next getEnvironmentUrls rescans.
 */
package app.endpoints

import androidx.core.content.edit
import app.data.AppPreferences

class EndpointsDiffStorage(sharedPrefs: AppPreferences) {
    private val prefs = sharedPrefs.endpointsDiffPrefs()

    /**
     * Null means the cache must be rebuilt; setUrl sets it back to null.
     */
    private var urlCache: Map<String, Map<String, String>>? = null

    // url overrides grouped by environment name, read from "<env>.<endpoint>.url" keys
    @Synchronized
    private fun readUrlCache(): Map<String, Map<String, String>> {
        // The cache check and the scan below both run under the instance lock.
        urlCache?.let { return it }

        val newCache = HashMap<String, MutableMap<String, String>>()

        prefs.all.forEach { (key, value) ->
            if (value is String && key.endsWith(".url")) {
                // For example, "prod.api.url" yields prod and api, while "my.env.api.url" gives
                // four parts and is skipped, so names containing dots never reach the cache.
                val parts = key.split('.')
                if (parts.size == 3) {
                    val envName = parts[0]
                    val endpointName = parts[1]
                    newCache.getOrPut(envName, ::hashMapOf)[endpointName] = value
                }
            }
        }

        synchronized(this) { urlCache = newCache }
        return newCache
    }

    /**
     * A missing query reads as an empty string rather than null.
     */
    fun getQuery(environmentName: String, endpointName: String) =
            prefs.getString(buildKey(environmentName, endpointName, false), null) ?: ""

    fun getEnvironmentUrls(environmentName: String): Map<String, String> =
            readUrlCache()[environmentName] ?: emptyMap()

    fun setQuery(environmentName: String, endpointName: String, query: String) {
        prefs.edit {
            putString(buildKey(environmentName, endpointName, false), query)
        }
    }

    @Synchronized
    fun setUrl(environmentName: String, endpointName: String, url: String) {
        // The cache is cleared under the same lock that readUrlCache holds, so a scan cannot store
        // a map taken before this write.
        urlCache = null
        prefs.edit {
            buildKey(environmentName, endpointName, true).let { key ->
                when {
                    // An empty URL removes the override, so the environment falls back to the
                    // calibrator URL.
                    url.isNotEmpty() -> putString(key, url)
                    else -> remove(key)
                }
            }
        }
    }

    private fun buildKey(environmentName: String, endpointName: String, isUrl: Boolean): String {
        return "$environmentName.$endpointName.${if (isUrl) "url" else "query"}"
    }
}
