/*
 * Main-thread callbacks for readiness, errors, messages and closing of an ad session.
 */
package ads.rtb

import androidx.annotation.MainThread

/**
 * Callbacks of an [RtbJsSession].
 */
@MainThread
interface RtbJsSessionListener {

  fun onReady()

  fun onError(error: Throwable)

  fun onMessage(message: String)

  fun onClosed()

}
