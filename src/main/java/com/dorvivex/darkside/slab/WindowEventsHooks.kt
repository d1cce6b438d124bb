package com.dorvivex.darkside.slab

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * An empty view in the activity's window that tells its listeners about the activity's start,
 * resume and configuration changes, and about each layout of the window.
 */
class WindowEventsHookView(context: Context) : View(context), LifecycleEventObserver {

    interface Listener {
        fun onStartedChanged(started: Boolean)
        fun onResumedChanged(resumed: Boolean)
        fun onConfigurationChanged(newConfig: Configuration)
        fun onDelayedAttach()
    }

    private val listeners = mutableListOf<Listener>()

    var isActivityStarted = false
        private set
    var isActivityResumed = false
        private set

    init {
        visibility = INVISIBLE
        setWillNotDraw(true)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val state = source.lifecycle.currentState
        setStates(state.isAtLeast(Lifecycle.State.STARTED), state.isAtLeast(Lifecycle.State.RESUMED))
    }

    internal fun setStates(started: Boolean, resumed: Boolean) {
        if (isActivityStarted != started) {
            isActivityStarted = started
            listeners.toList().forEach { it.onStartedChanged(started) }
        }
        if (isActivityResumed != resumed) {
            isActivityResumed = resumed
            listeners.toList().forEach { it.onResumedChanged(resumed) }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        listeners.toList().forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        listeners.toList().forEach { it.onDelayedAttach() }
    }
}

/**
 * Finds or adds the one [WindowEventsHookView] of a view's window.
 */
object WindowEventsHooks {

    fun obtainHookView(view: View): WindowEventsHookView {
        val root = view.rootView as ViewGroup
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is WindowEventsHookView) return child
        }
        val hook = WindowEventsHookView(view.context)
        root.addView(hook, 0, ViewGroup.LayoutParams(0, 0))
        when (val owner = view.context.findLifecycleOwner()) {
            // Adding the observer replays the events up to the current state.
            // Without a lifecycle owner, a window that shows the view counts as started and resumed.
            null -> hook.setStates(started = true, resumed = true)
            else -> owner.lifecycle.addObserver(hook)
        }
        return hook
    }

    private fun Context.findLifecycleOwner(): LifecycleOwner? = when (this) {
        is LifecycleOwner -> this
        is ContextWrapper -> baseContext.findLifecycleOwner()
        else -> null
    }
}
