/*
 * Supplies analytics parameters and the device id to the sloth web layer. Both calls delegate to
 * AnalyticsHelper, and the analytics call adds the application id and version taken from
 * ApplicationDetailsProvider.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider

internal class SlothWebParamsProviderImpl(
    private val analyticsHelper: AnalyticsHelper,
    private val applicationDetailsProvider: ApplicationDetailsProvider
) : SlothWebParamsProvider {

    override suspend fun getAnalyticsParams(): Map<String, String?> {
        return analyticsHelper.getAnalyticalData(
            applicationDetailsProvider.applicationId,
            applicationDetailsProvider.applicationVersion
        )
    }

    /**
     * Returns whatever AnalyticsHelper yields, which may be null.
     */
    override suspend fun getDeviceId(): DeviceId? {
        return analyticsHelper.getDeviceIdValue()
    }
}
