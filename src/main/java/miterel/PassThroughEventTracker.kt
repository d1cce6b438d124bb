/*
 * Event tracker that records nothing and returns the given promise unchanged.
 */
package miterel

import com.yandex.xplat.common.Promise

open class PassThroughEventTracker : EventTracker {
    override fun <T> trackEvent(eventName: String, promise: Promise<T>): Promise<T> {
        return promise
    }
}
