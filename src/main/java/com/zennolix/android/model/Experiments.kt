/*
 * Holds the current list of A/B experiments and answers feature questions about them.
 * saveExperiments hands raw JSON to storage, while takeExperiments promotes whatever storage
 * reports as pending and then reloads. reloadExperiments replaces the list and recomputes the
 * aggregate key, ids, buckets and pairs together. The companion helpers read the "ZENNOLIX_UI"
 * source of each experiment. getSourcesForUrl merges the source that AbtKeyResolver picks for a
 * URL.
 */
package com.zennolix.android.model

import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.Experiment
import com.zennolix.android.model.experiments.ExperimentsAggregateProvider
import okhttp3.HttpUrl
import app.util.TextFormatter
import logging.Logger
import logging.Logger.debug
import android.util.Log
import java.io.IOException

class Experiments(
    private val fileStorage: ExperimentsFileStorage,
    private val experimentsUrlToSourceMapper: AbtKeyResolver,
    initialExperiments: List<Experiment>? = null,
) {

    /**
     * reloadExperiments uses readExperiments and readAggregateKey, and takeExperiments uses
     * readPendingExperiments and writeExperiments. An IOException from readAggregateKey propagates
     * out of both.
     */
    interface ExperimentsFileStorage {
        fun readExperiments(): List<Experiment>
        fun writeExperiments(stringToSave: String)
        fun saveExperimentsJson(json: String)
        fun readPendingExperiments(): String?

        @Throws(IOException::class)
        fun readAggregateKey(): String
    }

    companion object {
        private const val APP_CONFIG_UI_KEY = "ZENNOLIX_UI"

        fun getDynamicPlaceholder(experiments: Experiments): String? {
            return experiments.findUiValue("dynamic_placeholder")
        }

        /**
         * toInt throws on text that is not a number, so the error is logged and null is returned.
         * For example, "300" gives 300 and "abc" gives null.
         */
        fun getLoadingDelay(experiments: Experiments): Int? {
            return try {
                experiments.findUiValue("loading_delay")?.toInt()
            } catch (e: Throwable) {
                Logger.error(Log.getStackTraceString(e))
                null
            }
        }

        /**
         * Header sources come only from the first experiment that defines the key, so a later
         * experiment's set is ignored.
         */
        fun isGreenSearchEnabled(experiments: Experiments): Boolean {
            return experiments.findHeaderSources().contains("green_search")
        }

        fun isHeaderShadowEnabled(experiments: Experiments): Boolean {
            return "header_shadow" in experiments.findHeaderSources()
        }

        fun isPinnedHeaderEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("pinned_header")
        }

        fun isOpacityEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("opacity")
        }

        fun isIxbeLiaEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("enableIxbeLia")
        }

        fun findProfileHeaderValue(experiment: Experiments): String? {
            for (exp in experiment.experiments) {
                val experimentalHeader = exp.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]
                val value = experimentalHeader?.get("experimental_header_with_profile")?.firstOrNull()
                if (value != null) return value
            }
            return null
        }

        /**
         * Any value other than the two listed, or no value at all, gives null.
         */
        fun getNotificationPermissionPosition(experiments: Experiments): NotificationPermissionPosition? {
            return when (experiments.findUiValue("notification_permission_request")) {
                "before_inapps" -> NotificationPermissionPosition.BEFORE
                "after_inapps" -> NotificationPermissionPosition.AFTER
                else -> null
            }
        }

        fun isDisableInappUpdateOnDeeplink(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("disable_inapp_update_on_deeplink")
        }

        fun getDisableInappUpdateCheckDelayHours(experiments: Experiments): Int? {
            return experiments.findUiValue("disable_inapp_update_check_delay_hours")?.toIntOrNull()
        }

        fun isAdsSplashscreenInappsRetry(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("ads_splashscreen_inapps_retry")
        }

        fun isShopsRecommendedTabEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("shops_recommended_tab")
        }

        // The four flags below are named nowhere else; their keys follow the member names.
        fun isRetailerIndexEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("retailer_index")
        }

        fun isNativeBlocksEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("native_blocks")
        }

        fun isLessyEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("lessy")
        }

        fun isMosaicUseBlockQueryEnabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("mosaic_use_block_query")
        }

        fun isRealLocationCacheDisabled(experiments: Experiments): Boolean {
            return experiments.isFlagEnabled("perf_disable_real_location_cache")
        }

        /**
         * This reads and writes prefs. Once the server flag has been seen, prefs keeps true and
         * nothing here resets it. The method therefore keeps returning true after the server stops
         * sending "1".
         */
        fun resolveShortcutAb(experiments: Experiments, prefs: Prefs): Boolean {
            val enabledOnServer = experiments.experiments.any { exp ->
                exp.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]?.get("shortcut_ab")?.firstOrNull() == "1"
            }
            // Если AB-тест включён на сервере, запоминаем это в Prefs
            if (enabledOnServer) {
                prefs.isShortcutDisabled = true
            }
            return enabledOnServer || prefs.isShortcutDisabled
        }

        /**
         * This is true only when the value parses as an Int, so "abc" counts as absent.
         */
        fun hasMosaicScrolling(experiments: Experiments): Boolean {
            return getMosaicScrollingLoading(experiments) != null
        }

        fun isMosaicScrollingAfterScroll(experiments: Experiments): Boolean {
            val mosaicScrollingLoadingType = experiments.findUiValue("mosaic_scrolling_loading_type")
            return mosaicScrollingLoadingType == "afterScroll"
        }

        fun getMosaicScrollingLoading(experiments: Experiments): Int? {
            val value = experiments.findUiValue("mosaic_scrolling_loading") ?: return null
            return value.toIntOrNull()
        }

        fun getOnboardingLink(experiments: Experiments): String? {
            return experiments.findUiValue("onboardingLink")
        }

        fun collectSources(
            experiments: Experiments,
            sourceMapper: (Experiment) -> Map<String, Set<String>>,
        ): Map<String, Set<String>> {
            return mergeSources(experiments.experiments, sourceMapper)
        }

        /**
         * The flag is on when any experiment gives "1" for the key. With values "0" then "1" the
         * flag is on, while findUiValue would return "0".
         */
        private fun Experiments.isFlagEnabled(key: String): Boolean {
            return hasUiValue(key, "1")
        }

        private fun Experiments.hasUiValue(key: String, value: String): Boolean {
            return experiments.any { exp ->
                val uiValue = exp.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]?.get(key)?.firstOrNull()
                uiValue == value
            }
        }

        /**
         * The first experiment that has a non-null first value for the key decides the result, and
         * later experiments are not consulted.
         */
        private fun Experiments.findUiValue(key: String): String? {
            for (experiment in experiments) {
                val experimentalHeader = experiment.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]
                val value = experimentalHeader?.get(key)?.firstOrNull()
                if (value != null) return value
            }
            return null
        }

        private fun Experiments.findHeaderSources(): Set<String> {
            for (experiment in experiments) {
                val experimentalHeader = experiment.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]
                val sources = experimentalHeader?.get("experimental_header_shadow_and_green_search")
                if (sources != null) {
                    return sources
                }
            }
            return emptySet()
        }

        /**
         * For each key, the sets from all experiments are joined into one. For example, {a:[x]}
         * and {a:[y], b:[z]} give {a:{x,y}, b:{z}}.
         */
        fun mergeSources(
            experiments: List<Experiment>,
            sourceMapper: (Experiment) -> Map<String, Set<String>>,
        ): Map<String, Set<String>> {
            return experiments
                .map { sourceMapper.invoke(it) }
                .flatMap { it.entries }
                .groupBy({ it.key }, { it.value })
                .mapValues { it.value.flatten().toSet() }
        }
    }

    /**
     * The whole list is replaced on each reload and never changed in place.
     */
    private var experiments: List<Experiment> = initialExperiments ?: listOf()
    private val aggregateProvider = ExperimentsAggregateProvider()

    /**
     * Empty until the first reloadExperiments, like the three fields below.
     */
    var aggregateKey: String = ""
        private set

    var experimentIds: Set<String> = setOf()
        private set

    var experimentBuckets: String = ""
        private set

    var experimentPairs: Set<Pair<String, String>> = setOf()
        private set

    /**
     * Returns an empty map when the URL has no ABT key or no experiment has a source under it.
     * Values for the same destination are joined across experiments.
     */
    fun getSourcesForUrl(url: HttpUrl): Map<String, Set<String>> {
        val key = experimentsUrlToSourceMapper.resolveAbtKey(url) ?: return emptyMap()
        var result: MutableMap<String, MutableSet<String>>? = null
        for (experiment in experiments) {
            val sources = experiment.CONTEXT.ZENNOLIX.source[key] ?: continue
            // The map is created lazily, only once the first experiment with a matching source is
            // found.
            val target = result ?: mutableMapOf<String, MutableSet<String>>()
            result = target
            for ((destination, values) in sources) {
                target.getOrPut(destination) { mutableSetOf() }.addAll(values)
            }
        }
        return result ?: emptyMap()
    }

    /**
     * The experiments in force now, kept as they are so a later change can be compared with them.
     */
    fun current(): List<Experiment> = experiments

    fun saveExperiments(json: String) {
        debug("saveExperiments $json")
        fileStorage.saveExperimentsJson(json)
    }

    @Throws(IOException::class)
    fun takeExperiments(): List<Experiment> {
        // The list is captured before any reload, so the caller gets the experiments that were in
        // force. Pending ones become visible only through later calls such as current().
        val result = experiments
        val pendingExperiments = fileStorage.readPendingExperiments()
        if (pendingExperiments != null) {
            fileStorage.writeExperiments(pendingExperiments)
            reloadExperiments()
        }
        return result
    }

    @Throws(IOException::class)
    fun reloadExperiments() {
        experiments = fileStorage.readExperiments()

        debug("Experiments, ui = " + experiments.joinToString { it.CONTEXT.ZENNOLIX.source[APP_CONFIG_UI_KEY]?.entries.toString() })

        aggregateKey = fileStorage.readAggregateKey()

        // Only experiments whose ReleasedWithCalibrator is false feed the ids, buckets and pairs.
        val onlyReleaseWithCalibrator = experiments.filterNot { it.ReleasedWithCalibrator }
        experimentIds = onlyReleaseWithCalibrator.mapTo(mutableSetOf()) { it.ExperimentID }
        // For example, experiment "1" in bucket "2" and experiment "3" in bucket "4" give
        // "1,2;3,4".
        experimentBuckets =
            onlyReleaseWithCalibrator.joinToString(";") { "${it.ExperimentID},${it.Bucket}" }
        experimentPairs =
            onlyReleaseWithCalibrator.mapTo(mutableSetOf()) { it.ExperimentID to it.Bucket }

        // This runs after the key has been read, so an IOException from readAggregateKey skips the
        // provider update. The readCached methods read from this provider.
        aggregateProvider.update(aggregateKey)
    }

    override fun toString(): String {
        return TextFormatter.describeObject(
            this,
            "experimentIds" to experimentIds,
            "experimentBuckets" to experimentBuckets
        )
    }

    fun readCachedExperiments(): String = aggregateProvider.summary

    fun readCachedKey(): String = aggregateProvider.activeExperimentsJson
}
