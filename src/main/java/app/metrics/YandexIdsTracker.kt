/*
 * Times the loading of three identifiers, each in its own atomic slot: the combined ids through
 * startYandexIds and stopYandexIds, and the device id and uuid when their parameter keys load and
 * reset. A start only fills an empty slot, and a stop swaps in a private empty marker, so after
 * the first stop the slot stays occupied and that milestone can never start again. Parameter keys
 * other than the two listed are ignored.
 */
package app.metrics

import java.util.concurrent.atomic.AtomicReference

class YandexIdsTracker(private val chronograph: Chronograph) {

    private val yandexIdsMilestone = AtomicReference<MetricKey>()
    private val uuidMilestone = AtomicReference<MetricKey>()
    private val deviceIdMilestone = AtomicReference<MetricKey>()

    private fun startMilestone(ref: AtomicReference<MetricKey>, milestone: LaunchMilestone) {
        if (ref.compareAndSet(null, milestone)) {
            chronograph.start(milestone)
        }
    }

    private fun stopMilestone(ref: AtomicReference<MetricKey>) {
        // Null or the marker means nothing was running, so repeated stops never stop a key twice.
        ref.getAndSet(EmptyMilestone)?.takeIf { it != EmptyMilestone }?.let { chronograph.stop(it) }
    }

    fun onYandexParamLoaded(paramKey: String) {
        when (paramKey) {
            "yandex_mobile_metrica_device_id" -> startMilestone(deviceIdMilestone, LaunchMilestone.YandexIdsDeviceIdLoaded)
            "yandex_mobile_metrica_uuid" -> startMilestone(uuidMilestone, LaunchMilestone.YandexIdsUuidLoaded)
        }
    }

    fun onYandexParamReset(paramKey: String) {
        when (paramKey) {
            "yandex_mobile_metrica_device_id" -> stopMilestone(deviceIdMilestone)
            "yandex_mobile_metrica_uuid" -> stopMilestone(uuidMilestone)
        }
    }

    fun stopYandexIds() {
        stopMilestone(yandexIdsMilestone)
    }

    fun startYandexIds() {
        startMilestone(yandexIdsMilestone, LaunchMilestone.YandexIdsLoaded)
    }

    private object EmptyMilestone : MetricKey {
        override val metricName = ""
    }
}
