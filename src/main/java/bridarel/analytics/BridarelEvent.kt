/*
 * Turns a Bridarel into the form reporters receive: a prefixed name plus its converted attributes,
 * with the current timestamp and config version added.
 */
package bridarel.analytics

import com.yandex.xplat.common.setEntry

open class BridarelEvent {
    val name: String

    val attributes: Map<String, Any>

    constructor(name: String, attributes: Map<String, Any>) {
        this.name = name
        this.attributes = attributes
    }

    companion object {
        fun fromBridarel(event: Bridarel): BridarelEvent {
            val map = event.toMap()
            // These are written after toMap, so they overwrite any attributes named timestamp or
            // version.
            map.setEntry("timestamp", BridarelConfig.timeProvider.now())
            map.setEntry("version", BridarelConfig.version)
            return BridarelEvent(withPrefix(event.eventName), map)
        }

        fun withPrefix(eventName: String): String {
            // e.g. "load" becomes "BRIDAREL_load".
            return BridarelKeys.prefix + eventName
        }
    }
}
