/*
 * Declares a hook that wraps a named operation's promise for tracking and returns a promise of the
 * same type.
 */
package miterel

import com.yandex.xplat.common.Promise

interface EventTracker {
  fun <T> trackEvent(eventName: String, promise: Promise<T>): Promise<T>
}
