/*
 * Defers building an EventSink until it is first needed. Every call reads the Lazy's value, so the
 * first call of any method, even getName, creates the wrapped sink, and each later call goes to
 * that same instance.
 */
package analytics.kits

import android.app.Activity
import app.analytics.EventSink
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.Analytics
import java.io.IOException

class LazyAdjustKit(
    private val adjustKitProvider: Lazy<EventSink>
) : EventSink {

    override fun getName() = adjustKitProvider.value.getName()

    override fun onActivityResumed(act: Activity) {
        adjustKitProvider.value.onActivityResumed(act)
    }

    override fun onLocationChanged(location: AndroidLocation?) {
        adjustKitProvider.value.onLocationChanged(location)
    }

    override fun trackBatch(events: List<Analytics.Event>) {
        // The list is forwarded as is, with no copy or filtering here.
        adjustKitProvider.value.trackBatch(events)
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        adjustKitProvider.value.onEvent(name, args)
    }

    @Throws(IOException::class)
    override fun write(name: String, jsonValue: String) {
        adjustKitProvider.value.write(name, jsonValue)
    }

    override fun onActivityPaused(act: Activity) {
        adjustKitProvider.value.onActivityPaused(act)
    }

}
