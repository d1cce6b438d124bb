/*
 * Builds analytics parameter maps from app and device characteristics plus identifiers from
 * AnalyticalIdentifiersProvider, waiting at most five seconds for those identifiers. The
 * suspending getAnalyticalData and the blocking getAnalyticalDataBlocking share
 * collectAnalyticalCharacteristics but return differently shaped maps. The first keeps null values
 * and uses the key device_id, while the second drops nulls and adds deviceid, uuid and am_app.
 * Cached device id accessors never wait, while getDeviceIdValue waits like the map builders.
 */
package com.yandex.passport.common.analytics

import android.content.Context
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import debug.Assertions
import com.yandex.passport.common.util.ConnectivityUtils
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.common.value.DeviceId
import duration.Duration
import java.util.Collections
import ktx.filterNotNullValues

open class AnalyticsHelper(
    applicationContext: Context,
    private val identifiersProvider: AnalyticalIdentifiersProvider,
    private val deviceGeoLocation: String?,
    private val applicationClid: String?,
) {
    private val context = applicationContext

    companion object {
        /**
         * Shorter than the 10 s pause between Metrica retries, so if Metrica's first answer is
         * incomplete, a caller's wait ends with the Android ID fallback.
         */
        internal val timeout = Duration(seconds = 5)
    }

    @WorkerThread
    open fun getAnalyticalDataBlocking(
        applicationPackageName: String?,
        applicationVersion: String?,
    ): Map<String, String> {
        // Blocking call must not run on the main thread.
        if (!Assertions.isReleaseBuild()) {
            // The check is skipped in release builds and when assertions are disabled; a thread
            // without a looper gets null here, which passes the check.
            val mainLooper = Looper.getMainLooper()
            val looper = Looper.myLooper()
            if (Assertions.isEnabled()) {
                Assertions.assertNotEquals("Code run in main thread!", mainLooper, looper)
            }
        }
        // A failed Result becomes an empty map, so callers cannot tell a failure from missing
        // data.
        return CoroutineUtils.runBlockingCatching {
            val analyticalCharacteristics = collectAnalyticalCharacteristics(
                applicationPackageName,
                applicationVersion
            )
            val analyticalIdentifiers =
                identifiersProvider.getAnalyticalIdentifiers(timeout)
            buildStatboxParams(analyticalCharacteristics, analyticalIdentifiers)
        }.getOrDefault(emptyMap())
    }

    open suspend fun getAnalyticalData(
        applicationPackageName: String?,
        applicationVersion: String?,
    ): Map<String, String?> {
        val analyticalCharacteristics = collectAnalyticalCharacteristics(
            applicationPackageName,
            applicationVersion
        )
        val analyticalIdentifiers = getAnalyticalIdentifiers()
        // Unlike buildStatboxParams, the platform is fixed to android and a missing device id
        // stays in the map as a null value.
        return mapOf(
            "app_id" to analyticalCharacteristics.appId,
            "app_platform" to "android",
            "manufacturer" to analyticalCharacteristics.manufacturer,
            "model" to analyticalCharacteristics.model,
            "am_version_name" to analyticalCharacteristics.amVersionName,
            "app_version_name" to analyticalCharacteristics.appVersionName,
            "device_id" to analyticalIdentifiers.deviceId?.value,
        ).let(Collections::unmodifiableMap)
    }

    private suspend fun getAnalyticalIdentifiers(): AnalyticalIdentifiers {
        return identifiersProvider.getAnalyticalIdentifiers(timeout)
    }

    private fun buildStatboxParams(
        analyticalCharacteristics: AnalyticalCharacteristics,
        analyticalIdentifiers: AnalyticalIdentifiers,
    ): Map<String, String> {
        // Null values are dropped, so with fallback identifiers, whose uuid is null, the map has
        // no uuid key.
        return mapOf(
            "manufacturer" to analyticalCharacteristics.manufacturer,
            "model" to analyticalCharacteristics.model,
            "app_platform" to analyticalCharacteristics.platform,
            "am_version_name" to analyticalCharacteristics.amVersionName,
            "app_id" to analyticalCharacteristics.appId,
            "app_version_name" to analyticalCharacteristics.appVersionName,
            "am_app" to analyticalCharacteristics.amApp,
            "deviceid" to analyticalIdentifiers.deviceId?.value,
            "uuid" to analyticalIdentifiers.uuid?.value,
        ).filterNotNullValues().let(Collections::unmodifiableMap)
    }

    private fun collectAnalyticalCharacteristics(
        applicationPackageName: String?,
        applicationVersion: String?,
    ): AnalyticalCharacteristics {
        // Empty strings are turned into null throughout, so an empty argument behaves like a
        // missing one.
        val systemLanguage = ConnectivityUtils.defaultSystemLocale(context).language
        val deviceModel = ConnectivityUtils.getModel(context).nullIfEmpty()
        val deviceGeoLocation = deviceGeoLocation.nullIfEmpty()

        // A null or empty package name falls back to this app's own package.
        val applicationId = applicationPackageName.nullIfEmpty() ?: context.packageName

        // A missing version falls back to the app's own version name, and stays null if that is
        // empty too.
        var applicationVersionNotNull = applicationVersion.nullIfEmpty()
        if (applicationVersionNotNull == null) {
            applicationVersionNotNull = ConnectivityUtils.getAppVersionName(context).nullIfEmpty() // apps version by default
        }

        return AnalyticalCharacteristics(
            systemLanguage = systemLanguage,
            deviceModel = deviceModel,
            deviceGeoLocation = deviceGeoLocation,
            applicationId = applicationId,
            applicationVersion = applicationVersionNotNull,
            applicationClid = applicationClid.nullIfEmpty(),
        )
    }

    @WorkerThread
    open fun getDefaultAnalyticalData(): Map<String, String> {
        return getAnalyticalDataBlocking(null, null)
    }

    @AnyThread
    open fun getDeviceIdOrNull(): DeviceId? {
        // Does not wait: before the background lookup finishes, this returns the device id of the
        // Android ID fallback.
        return identifiersProvider.getCachedIdentifiers().deviceId
    }

    @AnyThread
    open fun getDeviceIdString(): String? {
        return getDeviceIdOrNull()?.value
    }

    /**
     * Suspends up to the 5 s timeout, then falls back like getDeviceIdOrNull.
     */
    open suspend fun getDeviceIdValue(): DeviceId? {
        return getAnalyticalIdentifiers().deviceId
    }
}
