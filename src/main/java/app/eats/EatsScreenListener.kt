/*
 * Receives a screen's ready, dismissal and error notifications.
 */
package app.eats

import androidx.annotation.MainThread

@MainThread
interface EatsScreenListener {
    fun onReady(screen: EatsScreen)
    fun onDismissed(screen: EatsScreen)
    fun onError(errorType: String)
}
