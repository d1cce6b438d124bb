package com.dorvivex.darkside.slab

import android.content.res.Configuration
import android.view.View
import androidx.annotation.CallSuper

/**
 * Helper class for tracking attach-detach events in Slab-A-Like architecture.
 * @see onAttach
 * @see onDetach
 */
open class SlabAttachHelper : LifecycleCallbacks {

    private var attachListener: SlabAttachHelper.AttachStateListener? = null

    /**
     * Register active view. This view will be used to deliver [onAttach] and [onDetach] events.
     * Only one view should be registered in time.
     * As soon as view is registered, additional [attach] call will cause [detach] first.
     */
    fun attach(view: View) {
        // Drop any previous view first, so its listener is removed and onDetach is delivered
        // before the new view can deliver onAttach.
        detach() // Just in case
        val listener = AttachStateListener(view)
        attachListener = listener
        listener.register()
    }

    /**
     * Unregister active view, previously registered by [attach] call.
     * [onDetach] should be called immediately if this helper is bound with active view.
     */
    fun detach() {
        attachListener?.unregister()
        attachListener = null
    }

    private fun isViewAttached(view: View): Boolean {
        return view.isAttachedToWindow
    }

    private inner class AttachStateListener(
        private val attachedView: View
    ) : LifecycleAttachListener(this@SlabAttachHelper, false) {

        fun register() {
            attachedView.addOnAttachStateChangeListener(this)
            // A view that is already attached gets no attach callback, so deliver onAttach now to
            // keep the events paired.
            if (isViewAttached(attachedView)) {
                onViewAttachedToWindow(attachedView)
            }
        }

        fun unregister() {
            attachedView.removeOnAttachStateChangeListener(this)
            // A view still attached at unregister never reports detach, so deliver onDetach here
            // to close the pair.
            if (isViewAttached(attachedView)) {
                onViewDetachedFromWindow(attachedView)
            }
        }
    }

    @CallSuper
    override fun onAttach() {}
    @CallSuper
    override fun onDetach() {}
    @CallSuper
    override fun onResume() {}
    @CallSuper
    override fun onPause() {}
    @CallSuper
    override fun onStart() {}
    @CallSuper
    override fun onStop() {}
    override fun onConfigurationChanged(configuration: Configuration) {}
}
