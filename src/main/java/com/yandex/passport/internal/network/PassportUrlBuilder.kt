/*
 * Builds the Uri for the get-code page and the QR-secure page by parsing a base url string and
 * appending a uid and a set of client parameters, but only those the base url does not already
 * carry, so values already present in the url win. Each parameter value is a lambda in a map and
 * runs only when that parameter is appended, so device id, language and locale are read at call
 * time. Both build methods follow the same steps and differ only in which map they read. A missing
 * track_id is only logged, never rejected.
 */
package com.yandex.passport.internal.network

import android.content.Context
import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale
import app.log.Logs

internal class PassportUrlBuilder(
    private val context: Context,
    private val analyticsHelper: AnalyticsHelper,
    private val localeHelper: LocaleHelper,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    fun buildGetCodeUrl(uid: Long, getCodeUrl: String): Uri {
        val baseUrl = Uri.parse(getCodeUrl)
        // The check only logs when logging is enabled, and the url is still built.
        if ("track_id" !in baseUrl.queryParameterNames && Logs.isLoggingEnabled) {
            Logs.log("Missing track_id query param in base url")
        }

        val builder = baseUrl.buildUpon()

        // The same name set drives both the uid check and the set difference below.
        val existingParams = baseUrl.queryParameterNames
        // For example, a base of "…?track_id=t&uid=5" keeps uid=5 and the uid argument is ignored.
        if ("uid" !in existingParams) {
            builder.appendQueryParameter("uid", uid.toString())
        }

        // Set subtraction keeps the map's declaration order; for example, if the base already has
        // lang=ru, no lang is appended, while locale still is.
        val missingParamNames = commonParams.keys - existingParams
        for (key in missingParamNames) {
            // A key with no entry in the map is skipped rather than appended.
            val value = commonParams.get(key)?.invoke() ?: continue
            builder.appendQueryParameter(key, value)
        }

        return builder.build()
    }

    fun buildQrSecureUrl(uid: Long, qrSecureUrl: String): Uri {
        val baseUrl = Uri.parse(qrSecureUrl)
        if ("track_id" !in baseUrl.queryParameterNames && Logs.isLoggingEnabled) {
            Logs.log("Missing track_id query param in base url")
        }

        val builder = baseUrl.buildUpon()

        val existingParams = baseUrl.queryParameterNames
        if ("uid" !in existingParams) {
            builder.appendQueryParameter("uid", uid.toString())
        }

        val missingParamNames = qrParams.keys - existingParams
        for (key in missingParamNames) {
            val value = qrParams.get(key)?.invoke() ?: continue
            builder.appendQueryParameter(key, value)
        }

        return builder.build()
    }

    // Query parameters appended to the url when the base url does not contain them yet.
    private val commonParams: Map<String, () -> String> = mapOf(
        "app_platform" to { "android" },
        "app_id" to {
            applicationDetailsProvider.getApplicationId()
        },
        "app_version_name" to {
            applicationDetailsProvider.getApplicationVersion()
        },
        "am_version_name" to { "7.35.3" },
        "device_id" to {
            // A null device id still appends the parameter, with an empty value.
            analyticsHelper.getDeviceIdString() ?: ""
        },
        "theme" to { "light" },
        "lang" to { Locale.getDefault().language },
        "locale" to {
            // Taken from the resources configuration through localeHelper, while lang above uses
            // the JVM default Locale, so the two can differ.
            localeHelper.getPrimaryLocale(context.resources.configuration).language
        }
    )

    /**
     * Read only by buildQrSecureUrl, and its lambdas run again on each call.
     */
    private val qrParams: Map<String, () -> String> = mapOf(
        "app_platform" to { "android" },
        "app_id" to {
            applicationDetailsProvider.getApplicationId()
        },
        "app_version_name" to {
            applicationDetailsProvider.getApplicationVersion()
        },
        "am_version_name" to { "7.35.3" },
        "device_id" to {
            analyticsHelper.getDeviceIdString() ?: ""
        },
        "theme" to { "light" },
        "lang" to { Locale.getDefault().language },
        "locale" to {
            localeHelper.getPrimaryLocale(context.resources.configuration).language
        }
    )
}
