package com.yandex.passport.internal.network

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.analytics.defaultTimeout
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.network.BaseRequestBuilder

/**
 * The query parameters that every backend request carries: the host application, the passport
 * version and the device's analytics identifiers (the fallback ones if the metrics SDK is slow).
 */
class CommonBackendQuery(
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    suspend fun execute(builder: BaseRequestBuilder) {
        val identifiers = analyticalIdentifiersProvider.getAnalyticalIdentifiers(defaultTimeout)
        builder.addQueryParameter("app_platform", "android")
        builder.addQueryParameter("app_id", applicationDetailsProvider.applicationId)
        builder.addQueryParameter("app_version_name", applicationDetailsProvider.applicationVersion)
        builder.addQueryParameter("am_version_name", "7.35.3")
        builder.addQueryParameter("deviceid", identifiers.deviceId?.value)
        builder.addQueryParameter("uuid", identifiers.uuid?.value)
    }
}
