package com.zennolix.android.model.calibrator

import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import com.zennolix.android.dto.QuickFeedbackConfig
import com.zennolix.android.dto.SplashScreenConfig
import com.zennolix.android.dto.StickyAdConfig
import com.zennolix.android.dto.WebAppHealthCheckFeatureConfig
import com.zennolix.android.model.geopicker.GeoPickerConfig
import com.zennolix.android.model.inapps.ads.RtbJsFeatureConfig
import com.zennolix.android.model.userx.UserXFeatureConfig
import com.zennolix.platform.WebAppConsoleMessageLevel

/**
 * Holds one snapshot of feature settings; the no-argument instance Features2() has every Boolean
 * false, every set, map and list empty, every optional config null, both Int fields 0, the console
 * log level Off and reloginConfig set to ReloginConfig.DEFAULT. Flags named "disable..." also
 * default to false, so the meaning of false depends on each flag's name. As a data class, equals,
 * hashCode and copy cover every constructor property, so two instances compare equal only when all
 * fields match, including set and map contents. The hand-written toString lists each property in
 * declaration order, so a new property must also be added there, or it will be left out of the
 * string form while still counting for equality.
 */
data class Features2(
    val storiesEnabled: Boolean = false,
    val wsBridgeEnabled: Boolean = false,
    val proxyBridgeEnabled: Boolean = false,
    val jsBridgePerfMeasureEnabled: Boolean = false,
    val wsBridgeWebAppEnabled: Set<String> = emptySet(),
    val tabsWithNativeBadges: Set<String> = emptySet(),
    val webAppsWithMargins: Set<String> = emptySet(),
    val inAppsEnabled: Set<String> = emptySet(),
    val scannerAccumulatorCapacity: Int = 0,
    val connectivityCheckUrl: String? = null,
    val mosaicForMainScreen: Set<String> = emptySet(),
    val enableLegacyAuthLogic: Boolean = false,
    val catalogsDataLoadingDisabled: Boolean = false,
    val promoImagesPrefetchEnabled: Boolean = false,
    val chercherUserSegmentsQueryParams: Map<String, String> = emptyMap(),
    val reloginConfig: ReloginConfig = ReloginConfig.DEFAULT,
    val storageUsageInfoEnabled: Boolean = false,
    val splashScreenConfig: SplashScreenConfig? = null,
    val enableShoppingListOldTextShare: Boolean = false,
    val rtbJsConfig: RtbJsFeatureConfig? = null,
    val jsBridgeResolveOptEnabled: Boolean = false,
    val disableNotBelarusShortcuts: Boolean = false,
    val backgroundFetchEnabled: Boolean = false,
    val directPlacementCache: Int = 0,
    val interstitialCacheEnabled: Boolean = false,
    val localNotifications: List<LocalPushMessageFeatureConfig> = emptyList(),
    val stickyAdConfig: StickyAdConfig? = null,
    val promoSkeletonEnabled: Boolean = false,
    val nativeOwnBadgeEnabled: Boolean = false,
    val disableAppVisibilityMetrics: Boolean = false,
    val proxyBridgeWebAppEnabled: Set<String> = emptySet(),
    val quickFeedbackConfig: QuickFeedbackConfig? = null,
    val userXConfig: UserXFeatureConfig? = null,
    val webAppConsoleLogLevel: WebAppConsoleMessageLevel = WebAppConsoleMessageLevel.Off,
    val inAppsWaitTelemetryEnabled: Boolean = false,
    val disableInterstitialCloseOnClick: Boolean = false,
    val lessyAdsMainWaitLoadEnabled: Boolean = false,
    val webAppHealthCheckConfig: WebAppHealthCheckFeatureConfig? = null,
    val disableLessyOnboarding: Boolean = false,
    val geoPickerConfig: GeoPickerConfig? = null,
    val disableXRealHeaders: Boolean = false,
    val isStatsReportEnabled: Boolean = false,
    val isDefaultLocationEnabled: Boolean = false
) {
    // The string form is labelled "Features", not after this class's name.
    override fun toString(): String =
        "Features(storiesEnabled=" + storiesEnabled + ", wsBridgeEnabled=" + wsBridgeEnabled +
            ", proxyBridgeEnabled=" + proxyBridgeEnabled +
            ", jsBridgePerfMeasureEnabled=" + jsBridgePerfMeasureEnabled +
            ", wsBridgeWebAppEnabled=" + wsBridgeWebAppEnabled +
            ", tabsWithNativeBadges=" + tabsWithNativeBadges +
            ", webAppsWithMargins=" + webAppsWithMargins + ", inAppsEnabled=" + inAppsEnabled +
            ", scannerAccumulatorCapacity=" + scannerAccumulatorCapacity +
            ", connectivityCheckUrl=" + connectivityCheckUrl +
            ", mosaicForMainScreen=" + mosaicForMainScreen +
            ", enableLegacyAuthLogic=" + enableLegacyAuthLogic +
            ", catalogsDataLoadingDisabled=" + catalogsDataLoadingDisabled +
            ", promoImagesPrefetchEnabled=" + promoImagesPrefetchEnabled +
            ", chercherUserSegmentsQueryParams=" + chercherUserSegmentsQueryParams +
            ", reloginConfig=" + reloginConfig +
            ", storageUsageInfoEnabled=" + storageUsageInfoEnabled +
            ", splashScreenConfig=" + splashScreenConfig +
            ", enableShoppingListOldTextShare=" + enableShoppingListOldTextShare +
            ", rtbJsConfig=" + rtbJsConfig +
            ", jsBridgeResolveOptEnabled=" + jsBridgeResolveOptEnabled +
            ", disableNotBelarusShortcuts=" + disableNotBelarusShortcuts +
            ", backgroundFetchEnabled=" + backgroundFetchEnabled +
            ", directPlacementCache=" + directPlacementCache +
            ", interstitialCacheEnabled=" + interstitialCacheEnabled +
            ", localNotifications=" + localNotifications +
            ", stickyAdConfig=" + stickyAdConfig +
            ", promoSkeletonEnabled=" + promoSkeletonEnabled +
            ", nativeOwnBadgeEnabled=" + nativeOwnBadgeEnabled +
            ", disableAppVisibilityMetrics=" + disableAppVisibilityMetrics +
            ", proxyBridgeWebAppEnabled=" + proxyBridgeWebAppEnabled +
            ", quickFeedbackConfig=" + quickFeedbackConfig +
            ", userXConfig=" + userXConfig +
            ", webAppConsoleLogLevel=" + webAppConsoleLogLevel +
            ", inAppsWaitTelemetryEnabled=" + inAppsWaitTelemetryEnabled +
            ", disableInterstitialCloseOnClick=" + disableInterstitialCloseOnClick +
            ", lessyAdsMainWaitLoadEnabled=" + lessyAdsMainWaitLoadEnabled +
            ", webAppHealthCheckConfig=" + webAppHealthCheckConfig +
            ", disableLessyOnboarding=" + disableLessyOnboarding +
            ", geoPickerConfig=" + geoPickerConfig +
            ", disableXRealHeaders=" + disableXRealHeaders +
            ", isStatsReportEnabled=" + isStatsReportEnabled +
            ", isDefaultLocationEnabled=" + isDefaultLocationEnabled + ")"
}
