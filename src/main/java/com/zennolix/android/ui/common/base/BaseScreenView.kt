/*
 * Base for a screen view that ties an inflated ViewBinding to an AsyncQueryPresenter. onAttach
 * subscribes to the presenter's query stream, throttled by retryDelay and delivered on the main
 * thread, and then attaches the presenter. Each emission calls updateView, which runs onViewReady
 * only while the view is attached and not focused. onDetach clears both flags, disposes the
 * subscriptions and detaches the presenter, and onDestroy clears the presenter. Context, resources
 * and the injected helpers are read once from the inflater at construction.
 */
package com.zennolix.android.ui.common.base

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.DialogStateHelper
import app.di.AppComponent3
import app.image.getAppComponent
import app.util.CrashLogger
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseScreenView(inflater: LayoutInflater) {

    private var isAttached = false

    private var isFocused = false

    /**
     * Holds the presenter subscription and any added through addDisposable; clear() disposes them
     * but leaves the container usable, so a later onAttach can add to it again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val retryDelayMs = 200

    protected val appContext: Context = inflater.context

    protected val resources: Resources = inflater.context.resources

    protected val appComponent: AppComponent3 = appContext.getAppComponent()

    protected val commonHelper: DialogStateHelper = appComponent.uiNavigator

    protected val prefs: AnalyticsTracker = appComponent.metrics

    abstract val presenter: AsyncQueryPresenter<*>

    fun isAttached() = isAttached

    fun isFocused() = isFocused

    @CallSuper
    open fun onAttach() {
        CrashLogger.d { "onAttach ${this::class.java.simpleName}" }
        isAttached = true
        // Subscribing before presenter.attach means the view is already listening when the
        // presenter is given it.
        subscribePresenter()
        presenter.attach(this)
    }

    @CallSuper
    open fun onDetach() {
        CrashLogger.d { "onDetach ${this::class.java.simpleName}" }
        isAttached = false
        isFocused = false
        clearDisposables()
        presenter.detach(this)
    }

    private fun subscribePresenter(): Boolean {
        var obs = presenter.queryObservable
        val delay = retryDelay
        // With the default of 200 ms, sample passes on only the latest item of each 200 ms window:
        // items at 10, 50 and 150 ms give one refresh carrying the 150 ms item, and a window with
        // no item gives none. A delay of zero or less turns throttling off.
        if (delay > 0) {
            obs = obs.sample(delay.toLong(), TimeUnit.MILLISECONDS)
        }
        return addDisposable(obs.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { CrashLogger.d { "updateView ${this::class.java.name}" } }
            .subscribe(::refreshOnUpdate, ::ignoreError))
    }

    open val rootView: View
        get() = viewBinding.root

    abstract val viewBinding: ViewBinding

    protected open val retryDelay: Int
        get() = retryDelayMs

    private fun refreshOnUpdate(unit: Unit) {
        updateView()
    }

    private fun ignoreError(e: Throwable) {
        // Do nothing
    }

    protected fun getStringRes(resId: Int): String = resources.getString(resId)

    protected fun getFormattedString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    @CallSuper
    open fun onDestroy() {
        presenter.onCleared()
    }

    open fun onUiUpdate() {
    }

    open fun onPermissionResult(permission: AppPermission) {
    }

    protected open fun onViewReady() {
    }

    protected fun setFocused(focused: Boolean) {
        isFocused = focused
    }

    /**
     * Every presenter-driven refresh passes through here, so a focused or detached view skips
     * onViewReady.
     */
    fun updateView() {
        if (isAttached && !isFocused) {
            onViewReady()
        }
    }

    open fun handleBack(up: Boolean): Boolean = true

    fun addDisposable(disposable: io.reactivex.disposables.Disposable): Boolean = disposables.add(disposable)

    fun clearDisposables() = disposables.clear()
}
