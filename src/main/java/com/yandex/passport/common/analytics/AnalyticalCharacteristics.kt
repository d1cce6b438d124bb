package com.yandex.passport.common.analytics

import android.os.Build

/**
 * Device and application data that AnalyticsHelper puts into its analytics maps.
 */
data class AnalyticalCharacteristics(
    val systemLanguage: String,
    val deviceModel: String?,
    val deviceGeoLocation: String?,
    val applicationId: String,
    val applicationVersion: String?,
    val applicationClid: String?,
) {
    val manufacturer: String = Build.MANUFACTURER
    val model: String? get() = deviceModel
    val platform: String = "android"
    val amVersionName: String = "7.35.3"
    val appId: String get() = applicationId
    val appVersionName: String? get() = applicationVersion

    // No file gives the am_app value, so it is null and the Statbox map leaves the key out.
    val amApp: String? = null
}
