package app.session

import android.content.Context
import app.di.AppComponent3

/**
 * The interface to observe a start of a user session.
 *
 * The [notified] flag indicates that this is not a first notification of the observer.
 */
fun interface SessionStartObserver {

    /**
     * Called on each session start; notified is false only on an observer's first call.
     */
    fun onSessionStart(appContext: Context, module: AppComponent3, notified: Boolean)
}
