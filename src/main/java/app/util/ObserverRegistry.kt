/*
 * Keeps observers in registration order and notifies them, guarding the set with its own monitor.
 * While dispatch iterates, register and unregister queue their changes in pending instead of
 * touching the set. The queued changes are applied once the pass ends.
 */
package app.util

import java.util.ArrayList
import java.util.LinkedHashSet

abstract class ObserverRegistry<Observer : Any> {
    private val observers = LinkedHashSet<Observer>()

    private var dispatching = false
    private var pending: ArrayList<PendingChange<Observer>>? = null

    /**
     * A duplicate register is ignored, and a new observer is notified at once if shouldNotify
     * approves it.
     */
    private fun attach(observer: Observer) {
        if (!observers.add(observer)) {
            return
        }
        if (shouldNotify(observer)) {
            onNotify(observer)
        }
    }

    private fun getPending(): ArrayList<PendingChange<Observer>> {
        return pending ?: ArrayList<PendingChange<Observer>>().also {
            pending = it
        }
    }

    private fun flushPending() {
        val pending = pending ?: return
        // pending is cleared before the changes are applied, so any change that onNotify queues
        // from inside attach starts a new list.
        this.pending = null
        pending.forEach { change ->
            if (change.isRemove) {
                observers.remove(change.observer)
            } else {
                attach(change.observer)
            }
        }
    }

    protected abstract fun shouldNotify(observer: Observer): Boolean
    protected abstract fun onNotify(observer: Observer)

    fun register(observer: Observer) {
        synchronized(observers) {
            if (dispatching)
                getPending().add(PendingChange(false, observer))
            else
                attach(observer)
        }
    }

    protected fun dispatch() = synchronized(observers) {
        dispatching = true
        try {
            observers.forEach { onNotify(it) }
            // This loops until nothing is queued, because each flush may queue more; observers
            // unregistered mid-pass still get this pass.
            while (pending != null) {
                flushPending()
            }
        } finally {
            dispatching = false
        }
    }

    fun unregister(observer: Observer) {
        synchronized(observers) {
            if (dispatching)
                getPending().add(PendingChange(true, observer))
            else
                observers.remove(observer)
        }
    }

    private class PendingChange<Observer : Any>(val isRemove: Boolean, val observer: Observer)
}
