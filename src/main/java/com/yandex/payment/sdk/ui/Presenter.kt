package com.yandex.payment.sdk.ui

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.MainThread

/**
 * Base class for Presenters following the MVP architectural pattern.
 *
 * The [Presenter] holds a reference to the system's **application context**. You can obtain it
 * via [applicationContext].
 *
 * [Presenter] adheres to the following rules:
 *   * a presenter holds a reference to the bound view only until [onUnbindView] is called;
 *   * calling [onBindView] while another view is still bound, or calling [onUnbindView] with a view
 *     other than the bound one, throws an [IllegalStateException].
 *
 * @param <V> type of the "view" in the MVP pattern.
 */
abstract class Presenter<V> {

    private val applicationContext: Context

    constructor(context: Context) {
        // Only the application context is kept, so the presenter never holds on to an Activity
        // context passed in.
        this.applicationContext = context.applicationContext
    }

    private var view: V? = null

    private val pendingActions = mutableListOf<V.() -> Unit>()

    private fun executePendingActions(view: V) {
        // Queued actions run in order. If one throws, the queue is not cleared.
        pendingActions.forEach { view.it() }
        pendingActions.clear()
    }

    /**
     * Runs [action] on the bound view immediately, or enqueues it until the next [onBindView] call
     * if no view is bound.
     *
     * @see executeIfViewBound
     */
    protected fun executeOnBindView(action: V.() -> Unit) {
        val currentView = view
        if (currentView != null) {
            currentView.action()
        } else {
            pendingActions.add(action)
        }
    }

    /**
     * Executes the specified action immediately in case there is
     * something bound at the moment. Unlike [executeOnBindView],
     * the action is dropped if no view is bound.
     *
     * @see executeOnBindView
     */
    protected fun executeIfViewBound(action: V.() -> Unit) {
        view()?.apply(action)
    }

    @CallSuper
    @MainThread
    open fun onBindView(view: V) {
        val previousView = this.view
        check(previousView == null) { "Previous view is not unbounded! previousView = $previousView" }
        // The view is assigned before pending actions run, so an action that calls
        // executeOnBindView runs at once instead of adding to the list being iterated.
        this.view = view
        executePendingActions(view)
    }

    @CallSuper
    @MainThread
    fun onUnbindView(view: V) {
        // This is an identity comparison, so an equal but different instance still fails.
        check(this.view === view) { "Unexpected view! previousView = ${this.view}, view to unbind = $view" }
        this.view = null
    }

    fun applicationContext() = this.applicationContext

    private fun view(): V? = view
}
