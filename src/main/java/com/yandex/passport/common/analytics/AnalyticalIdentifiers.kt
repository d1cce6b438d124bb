/*
 * Pairs an optional device id and UUID used as analytics identifiers. The factory wraps raw
 * strings into these value types.
 */
package com.yandex.passport.common.analytics

import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.common.value.Uuid

data class AnalyticalIdentifiers(
    val deviceId: DeviceId?,
    val uuid: Uuid?
) {

    companion object {

        // Blank strings are treated as missing identifiers.
        fun create(deviceIdString: String?, uuidString: String?): AnalyticalIdentifiers {
            // For example, "  " gives a null deviceId, while "abc" becomes DeviceId("abc"); the
            // UUID is handled the same way.
            val idDevice = (deviceIdString
                ?.takeIf { !it.isBlank() }
                ?.let(::DeviceId))
            val idUuid = (uuidString
                ?.takeIf { !it.isBlank() }
                ?.let(::Uuid))
            return AnalyticalIdentifiers(deviceId = idDevice, uuid = idUuid)
        }
    }

}
