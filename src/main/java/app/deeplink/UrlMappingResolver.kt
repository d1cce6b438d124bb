/*
 * Turns web URLs into app deep links using regex-to-deeplink pairs from config, rebuilt on every
 * config emission. Entries with an empty field, a regex that fails to compile, or a deeplink
 * without a scheme are dropped. mapUrl strips the query and fragment, then returns the deep link
 * of the first matching pattern, or null.
 */
package app.deeplink

import android.net.Uri
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.model.MainScreenConfig
import com.zennolix.android.model.calibrator.Configs
import java.util.regex.Pattern

/**
 * Maps URLs to deep links using the URL mappings from the app config.
 */
class UrlMappingResolver(configs: Configs) {

    /**
     * Kept in config order, so the first match wins. The list is empty until config emits.
     */
    private var urlMappings: List<Pair<Pattern, Uri>> = emptyList()
    private val subscription = configs.observeState().subscribe { appConfig ->
        updateMappings(appConfig)
    }

    private fun updateMappings(appConfig: MainScreenConfig) {
        urlMappings = appConfig.unilinks.mapNotNull { mapping ->
            if (mapping.regexp.isNotEmpty() && mapping.deeplink.isNotEmpty()) {
                val pattern = try {
                    Pattern.compile(mapping.regexp)
                } catch (e: Throwable) {
                    CrashLogger.e(e.describeThrowable())
                    null
                }
                val deepLink = pattern?.let { Uri.parse(mapping.deeplink).takeIf { it.scheme != null } }
                if (pattern != null && deepLink != null) {
                    pattern to deepLink
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    fun mapUrl(url: Uri): Uri? {
        // Remove query and fragment before matching
        val matchText = url.buildUpon().encodedQuery("").encodedFragment("").build().toString()
        val mappedUrl = urlMappings.find { (pattern, _) ->
            val found = try {
                pattern.matcher(matchText).find()
            } catch (e: Throwable) {
                CrashLogger.e(e.describeThrowable())
                // A matcher error counts as no match, and the next pattern is tried.
                null
            }
            found == true
        }?.second
        CrashLogger.d("original=$url urlMapping=$mappedUrl")
        return mappedUrl
    }

}
