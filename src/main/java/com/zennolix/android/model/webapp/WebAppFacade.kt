/*
 * Exposes one web app instance to the rest of the app: its slug, current config, scroll and page
 * state, load progress and readiness. Callers can register load listeners, post messages and later
 * drop queued ones by predicate. They can bind a screen as a view or dialog, and reload or switch
 * the config. Only the two bind methods are marked main-thread; the others are any-thread.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.zennolix.android.model.calibrator.WebAppConfig
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import app.scroll.ScrollStateController
import app.webapp.PageHolder
import app.webapp.PermissionQueue
import app.webapp.WebAppScreen
import app.webview.WebBridge

interface WebAppFacade : UiContextObserver {
    val slug: String
    /**
     * Can be null. WebAppRefresher hands this value to its ConfigHolder when constructed.
     */
    val config: WebAppConfig?
    val viewport: PermissionQueue
    val sessionStore: ScrollStateController
    val stateHolder: PageHolder.PageState
    val progress: Int
    val isReady: Boolean

    @AnyThread
    fun addLoadListener(listener: WebBridge.LifecycleListener)

    @AnyThread
    fun removeLoadListener(listener: WebBridge.LifecycleListener)

    @AnyThread
    fun attachSubscriber(screen: WebAppScreen)

    @AnyThread
    fun postEvent(message: WebAppMessage)

    @AnyThread
    fun removeEventsWhere(predicate: (WebAppMessage) -> Boolean)

    @MainThread
    fun bindView(screen: WebAppScreen, actions: RootUi)

    @MainThread
    fun bindDialog(screen: WebAppScreen)

    @AnyThread
    fun destroy()

    @AnyThread
    fun reloadConfig(newConfig: WebAppConfig, force: Boolean)

    @AnyThread
    fun switchConfig(newConfig: WebAppConfig, force: Boolean)
}
