package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.value.DeviceId

/**
 * Gives the sloth the analytics params and the device id it sends to the web page.
 */
interface SlothWebParamsProvider {

    suspend fun getAnalyticsParams(): Map<String, String?>

    suspend fun getDeviceId(): DeviceId?
}
