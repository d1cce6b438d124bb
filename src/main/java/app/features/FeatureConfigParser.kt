package app.features

import android.util.Log
import app.functions.Function2
import app.util.CrashLogger
import app.util.parseEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import com.zennolix.android.dto.QuickFeedbackConfig
import com.zennolix.android.dto.SplashScreenConfig
import com.zennolix.android.dto.StickyAdConfig
import com.zennolix.android.dto.WebAppHealthCheckFeatureConfig
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.model.calibrator.ReloginConfig
import com.zennolix.android.model.userx.UserXFeatureConfig
import com.zennolix.platform.WebAppConsoleMessageLevel
import com.zennolix.android.dto.GeoPickerConfigDto
import com.zennolix.android.model.geopicker.GeoPickerConfig
import okio.BufferedSource

/**
 * Reads the features of a calibrator response: "config" -> "features" is an object whose keys are
 * feature names and whose values are arrays, each read by the FeatureParser registered under that
 * name. A feature starts from its Features2 default; an unknown name, or a value its parser
 * rejects, leaves the default in place.
 */
class FeatureConfigParser(parsers: List<FeatureParser>) {
    private val parsersByName = parsers.associateBy { it.featureName }

    interface Factory {
        fun create(moshi: Moshi): FeatureConfigParser
    }

    fun parseFeatures(source: BufferedSource): Features2 {
        var features = Features2()
        val reader = JsonReader.of(source)
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) return features
        reader.beginObject()
        if (!reader.enterObject("config") || !reader.enterObject("features")) return features
        while (reader.hasNext()) {
            val name = reader.nextName()
            val parser = parsersByName[name]
            if (parser != null && reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                // The parser reads a look-ahead copy, so the value is skipped whatever it does.
                val values = reader.peekJson()
                try {
                    values.beginArray()
                    features = parser.parse(values, features) ?: features
                } catch (e: Exception) {
                    if (CrashLogger.isReportingEnabled()) {
                        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " invalid feature $name: $e")
                    }
                }
            }
            reader.skipValue()
        }
        return features
    }

    /**
     * Moves into the object under key of the object the reader is in; false when there is none.
     */
    private fun JsonReader.enterObject(key: String): Boolean {
        while (hasNext()) {
            if (nextName() == key && peek() == JsonReader.Token.BEGIN_OBJECT) {
                beginObject()
                return true
            }
            skipValue()
        }
        return false
    }

    companion object {
        private fun <T, R> transform(block: (Features2, T) -> R) = object : Function2<Features2, T, R> {
            override fun invoke(p1: Features2, p2: T): R = block(p1, p2)
        }

        private fun flag(name: String, block: (Features2, Boolean) -> Features2) = BooleanFeatureParser(name, transform(block))

        private fun names(name: String, block: (Features2, Set<String>) -> Features2) =
            StringListFeatureParser(name, transform<List<String>, Features2?> { f, v -> block(f, v.toSet()) })

        private fun number(name: String, block: (Features2, Int) -> Features2) =
            LongListFeatureParser(name, transform { f: Features2, v: List<Long> -> v.firstOrNull()?.let { block(f, it.toInt()) } })

        private fun <T> config(name: String, adapter: JsonAdapter<T>, block: (Features2, T) -> Features2) =
            SingleFeatureParser(name, adapter, transform<T, Features2?>(block))

        // RtbJsFeatureConfig has no generated adapter, so its feature keeps the Features2 default (null).
        val factory: Factory = object : Factory {
            override fun create(moshi: Moshi) = FeatureConfigParser(
                listOf(
                    flag("storiesEnabled") { f, v -> f.copy(storiesEnabled = v) },
                    flag("wsBridgeEnabled") { f, v -> f.copy(wsBridgeEnabled = v) },
                    flag("proxyBridgeEnabled") { f, v -> f.copy(proxyBridgeEnabled = v) },
                    flag("jsBridgePerfMeasureEnabled") { f, v -> f.copy(jsBridgePerfMeasureEnabled = v) },
                    names("wsBridgeWebAppEnabled") { f, v -> f.copy(wsBridgeWebAppEnabled = v) },
                    names("tabsWithNativeBadges") { f, v -> f.copy(tabsWithNativeBadges = v) },
                    names("webAppsWithMargins") { f, v -> f.copy(webAppsWithMargins = v) },
                    names("inAppsEnabled") { f, v -> f.copy(inAppsEnabled = v) },
                    number("scannerAccumulatorCapacity") { f, v -> f.copy(scannerAccumulatorCapacity = v) },
                    StringListFeatureParser("connectivityCheckUrl", transform { f: Features2, v: List<String> ->
                        v.firstOrNull()?.let { f.copy(connectivityCheckUrl = it) }
                    }),
                    names("mosaicForMainScreen") { f, v -> f.copy(mosaicForMainScreen = v) },
                    flag("enableLegacyAuthLogic") { f, v -> f.copy(enableLegacyAuthLogic = v) },
                    flag("catalogsDataLoadingDisabled") { f, v -> f.copy(catalogsDataLoadingDisabled = v) },
                    flag("promoImagesPrefetchEnabled") { f, v -> f.copy(promoImagesPrefetchEnabled = v) },
                    config("geoPickerConfig", moshi.adapter(GeoPickerConfigDto::class.java)) { f, v ->
                        f.copy(geoPickerConfig = GeoPickerConfig(v.countries.map(GeoPickerConfig::CountryConfig), v.minDistanceToLocationChangeKm))
                    },
                    config(
                        "chercherUserSegmentsQueryParams",
                        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
                    ) { f, v -> f.copy(chercherUserSegmentsQueryParams = v) },
                    config("reloginConfig", moshi.adapter(ReloginConfig::class.java)) { f, v -> f.copy(reloginConfig = v) },
                    flag("storageUsageInfoEnabled") { f, v -> f.copy(storageUsageInfoEnabled = v) },
                    config("splashScreenConfig", moshi.adapter(SplashScreenConfig::class.java)) { f, v -> f.copy(splashScreenConfig = v) },
                    flag("enableShoppingListOldTextShare") { f, v -> f.copy(enableShoppingListOldTextShare = v) },
                    flag("jsBridgeResolveOptEnabled") { f, v -> f.copy(jsBridgeResolveOptEnabled = v) },
                    flag("disableNotBelarusShortcuts") { f, v -> f.copy(disableNotBelarusShortcuts = v) },
                    flag("backgroundFetchEnabled") { f, v -> f.copy(backgroundFetchEnabled = v) },
                    number("directPlacementCache") { f, v -> f.copy(directPlacementCache = v) },
                    flag("interstitialCacheEnabled") { f, v -> f.copy(interstitialCacheEnabled = v) },
                    ListFeatureParser("localNotifications", moshi.adapter(LocalPushMessageFeatureConfig::class.java),
                        transform<List<LocalPushMessageFeatureConfig>, Features2?> { f, v -> f.copy(localNotifications = v) }),
                    config("stickyAdConfig", moshi.adapter(StickyAdConfig::class.java)) { f, v -> f.copy(stickyAdConfig = v) },
                    flag("promoSkeletonEnabled") { f, v -> f.copy(promoSkeletonEnabled = v) },
                    flag("nativeOwnBadgeEnabled") { f, v -> f.copy(nativeOwnBadgeEnabled = v) },
                    flag("disableAppVisibilityMetrics") { f, v -> f.copy(disableAppVisibilityMetrics = v) },
                    names("proxyBridgeWebAppEnabled") { f, v -> f.copy(proxyBridgeWebAppEnabled = v) },
                    config("quickFeedbackConfig", moshi.adapter(QuickFeedbackConfig::class.java)) { f, v -> f.copy(quickFeedbackConfig = v) },
                    config("userXConfig", moshi.adapter(UserXFeatureConfig::class.java)) { f, v -> f.copy(userXConfig = v) },
                    StringListFeatureParser("webAppConsoleLogLevel", transform { f: Features2, v: List<String> ->
                        v.firstOrNull().parseEnum<WebAppConsoleMessageLevel>()?.let { f.copy(webAppConsoleLogLevel = it) }
                    }),
                    flag("inAppsWaitTelemetryEnabled") { f, v -> f.copy(inAppsWaitTelemetryEnabled = v) },
                    flag("disableInterstitialCloseOnClick") { f, v -> f.copy(disableInterstitialCloseOnClick = v) },
                    flag("lessyAdsMainWaitLoadEnabled") { f, v -> f.copy(lessyAdsMainWaitLoadEnabled = v) },
                    config("webAppHealthCheckConfig", moshi.adapter(WebAppHealthCheckFeatureConfig::class.java)) { f, v ->
                        f.copy(webAppHealthCheckConfig = v)
                    },
                    flag("disableLessyOnboarding") { f, v -> f.copy(disableLessyOnboarding = v) },
                    flag("disableXRealHeaders") { f, v -> f.copy(disableXRealHeaders = v) },
                    flag("isStatsReportEnabled") { f, v -> f.copy(isStatsReportEnabled = v) },
                    flag("isDefaultLocationEnabled") { f, v -> f.copy(isDefaultLocationEnabled = v) }
                )
            )
        }
    }
}
