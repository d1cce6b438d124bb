/*
 * Base presenter that adds a readable UI state and a one-slot event. postEvent stores the event
 * and calls notifyChanged; consumeEvent returns it once and clears it.
 */
package com.zennolix.android.model

import androidx.annotation.AnyThread

abstract class StateEventModel<UiState : Any, UiEvent : Any, Query : Any>(initState: UiState, initQuery: Query, scheduler: io.reactivex.Scheduler) :
        AsyncQueryPresenter<Query>(initQuery, scheduler) {

    @Volatile
    @get:JvmName("getUiState")
    var state: UiState = initState
        @AnyThread protected set

    /**
     * Returns null when no event is pending, so a second call gets null.
     */
    @AnyThread
    fun consumeEvent() = synchronized(this) { pendingEvent?.also { pendingEvent = null } }

    @AnyThread
    protected fun postEvent(event: UiEvent) {
        storePendingEvent(event)
        notifyChanged()
    }

    @AnyThread
    @Synchronized
    protected fun storePendingEvent(event: UiEvent) {
        // A newer event overwrites one not yet consumed.
        pendingEvent = event
    }

    private var pendingEvent: UiEvent? = null
}
