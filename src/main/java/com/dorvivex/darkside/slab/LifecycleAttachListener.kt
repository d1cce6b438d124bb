/*
 * Ties a view's window attachment to Activity lifecycle state and forwards that state to
 * targetLifecycle. On attach it gets a WindowEventsHookView, copies its started and resumed flags,
 * and dispatches onAttach either at once or in a posted main-thread message, then replays onStart
 * and onResume. Later start and resume changes are forwarded only while attached. On detach it
 * sends onPause and onStop for the current state, then onDetach, and unregisters from the hook
 * view.
 */
package com.dorvivex.darkside.slab

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Listens to view attachment events, awaits attachment to window and forwards Activity lifecycle events to [targetLifecycle].
 */
open class LifecycleAttachListener(
    private val targetLifecycle: LifecycleCallbacks,
    private val delayAttachToLayout: Boolean
) : View.OnAttachStateChangeListener, WindowEventsHookView.Listener {
    private var attached = false
    private var activityStarted = false
    private var activityResumed = false
    private var windowHooked = false

    private var hookView: WindowEventsHookView? = null

    /**
     * Drops any pending posted attach so it cannot run a second time. The attached flag makes
     * repeated calls no-ops. Start is replayed before resume to keep Activity order.
     */
    private fun dispatchAttach() {
        handler.removeCallbacksAndMessages(null)
        if (attached) return
        attached = true
        targetLifecycle.onAttach()
        if (windowHooked) {
            if (activityStarted) targetLifecycle.onStart()
            if (activityResumed) targetLifecycle.onResume()
        }
    }

    /**
     * Repeated values are ignored. While not attached, the new value is only recorded so that
     * dispatchAttach can replay it later.
     */
    override fun onResumedChanged(resumed: Boolean) {
        if (activityResumed == resumed) return
        activityResumed = resumed
        if (!attached) return
        if (windowHooked) {
            if (resumed) targetLifecycle.onResume() else targetLifecycle.onPause()
        }
    }

    override fun onStartedChanged(started: Boolean) {
        if (activityStarted == started) return
        activityStarted = started
        if (!attached) return
        if (windowHooked) {
            if (started) targetLifecycle.onStart() else targetLifecycle.onStop()
        }
        activityStarted = started
    }

    /**
     * Forwarded only while the hook view is set and the activity is resumed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (windowHooked && activityResumed) {
            targetLifecycle.onConfigurationChanged(newConfig)
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onViewAttachedToWindow(v: View) {
        // A second attach with no detach in between is ignored, so this listener is added to the
        // hook view once.
        if (hookView != null) return
        val wh = WindowEventsHooks.obtainHookView(v)
        wh.addListener(this)
        activityStarted = wh.isActivityStarted
        activityResumed = wh.isActivityResumed
        windowHooked = true
        hookView = wh
        if (!delayAttachToLayout) {
            dispatchAttach()
        } else {
            // The delayed path runs onAttach in a later main-thread message. A detach before that
            // message runs cancels it.
            handler.post { dispatchAttach() }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Cancels a pending delayed attach, so onAttach never fires after this detach.
        handler.removeCallbacksAndMessages(null)
        if (hookView == null) return
        if (attached) {
            if (windowHooked) {
                if (activityResumed) {
                    targetLifecycle.onPause()
                }
                if (activityStarted) {
                    targetLifecycle.onStop()
                }
            }
            // The flags are reset so that a later attach reads fresh values from the hook view.
            activityStarted = false
            activityResumed = false
        }
        if (attached) {
            targetLifecycle.onDetach()
            attached = false
        }
        hookView?.removeListener(this)
        hookView = null
    }

    override fun onDelayedAttach() {
        dispatchAttach()
    }

    fun isAttached(): Boolean = attached
}
