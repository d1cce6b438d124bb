/*
 * Supplies the device advertising ID from Google Play services. It returns an empty string when
 * the user limits ad tracking or the lookup throws.
 */
package app.session2

import android.content.Context
import android.util.Log
import app.util.CrashLogger
import app.util.describeThrowable
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class GoogleAdIdProvider : AdIdProvider {

    private fun fetchAdId(ctx: Context): String? {
        return try {
            // getAdvertisingIdInfo blocks, so getAdId belongs off the main thread. A failure is
            // logged only when reporting is enabled.
            AdvertisingIdClient.getAdvertisingIdInfo(ctx).takeIf {
                !it.isLimitAdTrackingEnabled
            }?.id
        } catch (t: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                val throwableDescription = t.describeThrowable()
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $throwableDescription")
            }
            null
        }
    }

    override fun getAdId(ctx: Context): String = fetchAdId(ctx).orEmpty()
}
