/*
 * Passes the given string through unchanged as the "device_id" report parameter.
 */
package com.yandex.passport.internal.report

internal class DeviceIdReport(deviceId: String) : ReportParam {
    override val name: String = "device_id"

    override val value: String = deviceId
}
