/*
 * Supplies device and application identity strings. Each value prefers a non-empty setting from
 * PassportProperties and otherwise falls back to what the Android system reports about this device
 * or package.
 */
package com.yandex.passport.internal.common

import android.content.Context
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.util.ConnectivityUtils
import com.yandex.passport.internal.properties.PassportProperties
import ktx.nullIfEmpty

internal class AppInfoProvider(
    private val applicationContext: Context,
    private val properties: PassportProperties
) : ApplicationDetailsProvider {

    override fun getDeviceIdentifier(): String {
        // Tries the configured identifier first, then the Android ID. If both are empty, the
        // literal four-character string "null" is returned rather than a null reference.
        return properties.deviceIdentifier
            .nullIfEmpty()
            ?: ConnectivityUtils.getAndroidId(applicationContext)
                .nullIfEmpty()
            ?: "null"
    }

    override fun getApplicationId(): String {
        // There is no final literal fallback here: the context's own package name is used whenever
        // the configured one is empty.
        return properties.applicationPackageName
            .nullIfEmpty()
            ?: applicationContext.packageName
    }

    override fun getApplicationVersion(): String {
        // As with the id, an empty configured version falls back to the installed one.
        return properties.applicationVersion
            .nullIfEmpty()
            ?: applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
            ?: "null"
    }
}
