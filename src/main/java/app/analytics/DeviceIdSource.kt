/*
 * Gets a device id, either handed to an event builder or returned directly.
 */
package app.analytics

import android.content.Context

interface DeviceIdSource {
    fun requestDeviceId(context: Context, callback: AnalyticsTracker.EventBuilder)

    fun getDeviceId(appContext: Context): String
}
