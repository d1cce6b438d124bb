/*
 * Tells registered UiContextObserver instances when the main UI appears or goes away, holding them
 * weakly so registration alone does not keep them alive. onMainUiAvailable and onMainUiUnavailable
 * bump a generation counter, swap the weak UI reference and call every observer in the same call.
 * Adds and removes made during that loop are queued and applied afterward in order. An observer
 * added while a UI exists gets onContextAvailable posted to the main thread. The post is dropped
 * if the generation moved or the observer was removed in the meantime. All state is guarded by the
 * object's monitor.
 */
package com.zennolix.android.ui.common.base

import androidx.annotation.MainThread
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.ui.main.MainView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.WeakHashMap

object MainUiObserverHub {

    private var mainUiRef: WeakReference<MainView>? = null

    @Volatile
    private var generation = Int.MIN_VALUE
    private val observers = WeakHashMap<UiContextObserver, Unit>()
    private var isDispatching = false
    private var pendingQueue: ArrayList<PendingChange>? = null

    @Synchronized
    fun addObserver(observer: UiContextObserver) {
        if (isDispatching) {
            // Deferred because changing observers while its keys are being iterated would throw
            // ConcurrentModificationException.
            pendingQueue.let { it ?: ArrayList<PendingChange>().also { l -> pendingQueue = l } }
                .add(PendingChange(false, observer))
        } else {
            this.notifyObserver(observer)
        }
    }

    @Synchronized
    fun removeObserver(observer: UiContextObserver) {
        if (isDispatching) {
            pendingQueue.let { it ?: ArrayList<PendingChange>().also { l -> pendingQueue = l } }
                .add(PendingChange(true, observer))
        } else {
            observers.remove(observer)
        }
    }

    @MainThread
    @Synchronized
    fun onMainUiAvailable(mainUi: MainView) {
        generation++
        mainUiRef = WeakReference<MainView>(mainUi)
        isDispatching = true
        try {
            observers.keys.forEach { it.onContextAvailable(mainUi) }
        } finally {
            // In finally, so queued changes are applied even if an observer throws.
            flushPending()
            isDispatching = false
        }
    }

    @MainThread
    @Synchronized
    fun onMainUiUnavailable() {
        // For example, an observer added during this loop is stored by flushPending but not
        // notified, since mainUiRef is already null.
        generation++
        mainUiRef = null
        isDispatching = true
        try {
            observers.keys.forEach { it.onContextUnavailable() }
        } finally {
            flushPending()
            isDispatching = false
        }
    }

    private fun flushPending() {
        val queue = pendingQueue
        if (queue == null) return
        pendingQueue = null
        queue.forEach {
            if (it.isRemove) {
                observers.remove(it.observer)
            } else {
                notifyObserver(it.observer)
            }
        }
    }

    private fun notifyObserver(observer: UiContextObserver) {
        // Stored before the UI check, so with no UI the observer is only registered and waits for
        // the next onMainUiAvailable.
        observers[observer] = Unit
        if (mainUiRef?.get() == null) return
        val gen = generation
        // Delivered only if the main UI has not changed and the observer is still registered
        MainThreadRunner.runOnMainThread {
            synchronized(this) {
                if (gen == generation && observer in observers) {
                    mainUiRef?.get()?.let { observer.onContextAvailable(it) }
                }
            }
        }
    }

    private class PendingChange(val isRemove: Boolean, val observer: UiContextObserver)
}
