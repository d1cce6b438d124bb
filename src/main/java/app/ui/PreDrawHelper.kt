/*
 * Registers a pre-draw listener that runs an action once before the next draw and then removes
 * itself. The listener is returned so that callers can unregister it before it fires.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver

object PreDrawHelper {
    fun addOnPreDrawOnce(v: View, action: Runnable): ViewTreeObserver.OnPreDrawListener {
        val listener = OneShotPreDrawListener2(v, action)
        v.viewTreeObserver.addOnPreDrawListener(listener)
        return listener
    }

    // Runs the action on the next pre-draw pass and then unregisters itself
    class OneShotPreDrawListener2(private val view: View, private val action: Runnable) :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener is removed first, so it stays unregistered even if the action throws.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            action.run()
            // Returning true lets the current draw pass go ahead.
            return true
        }
    }
}
