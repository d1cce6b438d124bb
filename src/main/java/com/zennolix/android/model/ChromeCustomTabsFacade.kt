/*
 * Opens URLs in a browser Custom Tab when an installed browser supports it, and otherwise runs a
 * caller-supplied fallback. openUrl picks a browser package that exposes the Custom Tabs service,
 * reuses a live session or binds the service and waits on a SingleSubject for a new one while a
 * splash is shown, then launches a styled intent with an Accept-Language header. The attached
 * RootUi, bound connection, session and pending BannerAppearanceTracker are shared state that
 * onContextAvailable sets up and onContextUnavailable or reset tear down. Navigation events and
 * activity lifecycle callbacks start and stop the tracker's timing.
 */
package com.zennolix.android.model

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.util.Log
import androidx.annotation.MainThread
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.image.getContextColor
import androidx.core.graphics.drawable.toBitmap
import app.navigation.OpenWebViewContext
import app.tracking.BannerAppearanceTracker
import app.util.CrashLogger
import app.util.LocaleHelper
import app.util.describeThrowable
import app.util.CrashLogger as SafeCall
import io.reactivex.subjects.SingleSubject
import io.reactivex.disposables.Disposable
import com.zennolix.android.ui.common.CustomTabsSplash
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.lessy.android.R

class ChromeCustomTabsFacade(private val metrics: AnalyticsTracker) : UiContextObserver {

    /**
     * Set by onContextAvailable and cleared by onContextUnavailable; while null, openUrl goes
     * straight to the fallback.
     */
    private var parentUi: RootUi? = null
    /**
     * Pending wait for a session; releaseResources disposes it so a later openUrl or teardown
     * cannot launch a stale tab.
     */
    private var subscription: Disposable? = null
    /**
     * The connection currently bound; its own callbacks compare against this field to ignore
     * events once they have been replaced or unbound.
     */
    private var serviceConnection: CustomTabsServiceConnection? = null
    private var lifecycleCallbacks: ActivityLifecycleTracker? = null
    /**
     * Tracker of the last launched tab: started on TAB_SHOWN, stopped on TAB_HIDDEN and finished
     * when the attached activity resumes.
     */
    private var pendingCallback: BannerAppearanceTracker? = null
    /**
     * Null means the lookup has not run yet; reset sets it back to null so the next openUrl
     * searches again.
     */
    private var customTabsPackage: String? = null
    /**
     * Package of the last successful bind; openUrl unbinds when the package it finds differs, so
     * only a session for that package is reused.
     */
    private var connectedPackage = ""
    /**
     * Set when the service connects and cleared on disconnect or unbind; a non-null value lets
     * openUrl launch without binding.
     */
    private var session: CustomTabsSession? = null
    /**
     * Cached after the first successful drawable conversion so later intents skip it.
     */
    private var closeIcon: Bitmap? = null

    private val localeProvider = LocaleHelper()

    /**
     * Checked in this order; the first package that resolves the Custom Tabs service is used.
     */
    private val browserPackages = listOf(
            "com.yandex.browser",
            "com.android.chrome",
            "com.yandex.browser.beta",
            "com.yandex.browser.alpha",
            "com.yandex.browser.canary",
            "com.google.android.apps.chrome",
            "com.chrome.beta",
            "com.chrome.dev"
    )

    /**
     * Returns the first listed browser that resolves the Custom Tabs service intent, or null; the
     * answer is cached in customTabsPackage, so the package manager is queried only once until
     * reset.
     */
    private fun findCustomTabsPackage(ctx: Context): String? {
        // an empty string means that the browsers were already checked and none supports custom tabs
        customTabsPackage?.let {
            return it.takeIf { it.isNotEmpty() }
        }

        val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
        val packageManager = ctx.packageManager
        // Marks the search as done before the loop, so a search with no match stays cached as the
        // empty string and later calls return null at once.
        customTabsPackage = ""
        for (packageName in browserPackages) {
            serviceIntent.setPackage(packageName)
            // resolveService gives null when the package is not installed or lacks the service,
            // and the loop moves to the next one.
            packageManager.resolveService(serviceIntent, 0) ?: continue
            customTabsPackage = packageName
            return packageName
        }
        return null
    }

    /**
     * Builds the launch intent tied to the session and pinned to packageName, so the URL opens in
     * the browser whose service was bound.
     */
    private fun buildIntent(ctx: Context, packageName: String, session: CustomTabsSession): CustomTabsIntent {
        val customTabsIntentBuilder = CustomTabsIntent.Builder(session)

        // When no bitmap is produced the builder keeps its default close button and the next call
        // tries the conversion again.
        val icon = closeIcon ?: SafeCall.catching {
            ContextCompat.getDrawable(ctx, R.drawable.ic_close_black_24dp)?.toBitmap()
        }
        if (icon != null) {
            closeIcon = icon
            customTabsIntentBuilder.setCloseButtonIcon(icon)
        }

        val customTabsIntent = customTabsIntentBuilder
                .setStartAnimations(ctx, android.R.anim.fade_in, android.R.anim.fade_out)
                .setExitAnimations(ctx, android.R.anim.fade_in, android.R.anim.fade_out)
                .setNavigationBarColor(ctx.getContextColor(R.color.navigationBarColor))
                .setToolbarColor(ctx.getContextColor(R.color.appBarColor))
                .setInstantAppsEnabled(false)
                .setShowTitle(true)
                .build()

        // Keeps the URL bar from hiding while the page scrolls.
        customTabsIntent.intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)

        // Sends the language of the app locale from LocaleHelper as the Accept-Language header of
        // the opened page request.
        val headers = Bundle().apply {
            putString("Accept-Language", localeProvider.getAppLocale(ctx).language)
        }
        customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)
        customTabsIntent.intent.`package` = packageName

        return customTabsIntent
    }

    /**
     * Shows the splash again and cancels any wait for a session; called before each open and on
     * teardown so an older wait cannot launch a tab.
     */
    private fun releaseResources() {
        parentUi?.let {
            CustomTabsSplash.showSplash(it)
        }
        subscription?.dispose()
        subscription = null
    }

    /**
     * Runs fallbackAction when there is no attached UI, no supporting browser, the bind fails, no
     * session arrives or the launch throws. It must run on the main thread because it reads and
     * writes the shared connection fields without locks.
     */
    @MainThread
    fun openUrl(uri: Uri, openWebViewContext: OpenWebViewContext, callback: BannerAppearanceTracker?, fallbackAction: () -> Unit) {
        val parentUi = parentUi ?: kotlin.run {
            fallbackAction()
            return
        }
        val activity = parentUi.activity
        val packageName = findCustomTabsPackage(activity) ?: kotlin.run {
            fallbackAction()
            return
        }
        releaseResources()
        // Drops a connection and session bound for another package, so the check below reuses a
        // session only for packageName.
        if (connectedPackage != packageName) {
            unbindCustomTabsService(activity)
        }

        // With a live session the splash is hidden and the tab launches right away.
        val session = session
        if (session != null) {
            CustomTabsSplash.hideSplash(parentUi)
            launchCustomTabs(activity, uri, openWebViewContext, packageName, session, fallbackAction, callback)
            return
        }

        // Clears a connection that is still bound but has no session before binding a new one.
        unbindCustomTabsService(activity)
        // The new connection completes this with the session or an error;
        // CustomTabsSplash.awaitSession waits on it.
        val sessionSubject = SingleSubject.create<CustomTabsSession>()

        if (!bindCustomTabsService(activity, packageName, sessionSubject)) {
            fallbackAction()
            return
        }
        // Kept in subscription so releaseResources can cancel the launch if another openUrl or
        // teardown comes first; on error the splash returns and the fallback runs.
        subscription = CustomTabsSplash.awaitSession(parentUi, sessionSubject)
                .subscribe(
                        { session ->
                            launchCustomTabs(activity, uri, openWebViewContext, packageName, session, fallbackAction, callback)
                        },
                        { e ->
                            if (CrashLogger.isReportingEnabled()) {
                                val msg = "unable to obtain custom tabs session: ${e.describeThrowable()}"
                                Log.e("Shoply", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + msg)
                            }
                            CustomTabsSplash.showSplash(parentUi)
                            fallbackAction()
                        }
                )
    }

    /**
     * Launches the tab and records the open as CUSTOM_TABS; any throwable is logged when reporting
     * is enabled, the splash is restored and the fallback runs. Only after a successful launch
     * does callback become pendingCallback and get started and reported.
     */
    private fun launchCustomTabs(
            ctx: Context,
            uri: Uri,
            openWebViewContext: OpenWebViewContext,
            packageName: String,
            session: CustomTabsSession,
            fallbackAction: () -> Unit,
            callback: BannerAppearanceTracker?
    ) {
        try {
            buildIntent(ctx, packageName, session).launchUrl(ctx, uri)
            metrics.trackWebViewOpen(uri.toString(), openWebViewContext, AnalyticsTracker.OpenWebViewType.CUSTOM_TABS)
        } catch (e: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                val msg = "unable to launch custom tabs activity: ${e.describeThrowable()}"
                Log.e("Shoply", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + msg)
            }
            parentUi?.let {
                CustomTabsSplash.showSplash(it)
            }
            fallbackAction()
            return
        }
        // Kept so navigation events and the attached activity resuming can stop its timing later.
        pendingCallback = callback
        callback?.start(metrics.elapsedClock)
        callback?.reportAppearance(metrics)
    }

    /**
     * Binds to the browser's service with a connection that completes sessionSubject at most once;
     * returns false when binding fails, leaving serviceConnection and connectedPackage unchanged.
     */
    private fun bindCustomTabsService(ctx: Context, packageName: String, sessionSubject: SingleSubject<CustomTabsSession>): Boolean {
        val connection = object : CustomTabsServiceConnection() {

            // Nulled after the first completion so later callbacks cannot signal the subject
            // again.
            private var subject: SingleSubject<CustomTabsSession>? = sessionSubject

            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // A connection replaced or unbound before it connected fails the waiter instead of
                // installing its session.
                if (serviceConnection != this) {
                    subject?.onError(IllegalStateException("custom tabs connection has changed"))
                    subject = null
                    return
                }

                val callback = object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        this@ChromeCustomTabsFacade.onNavigationEvent(navigationEvent)
                    }
                }
                // newSession may return null; the waiter then gets an error and session stays
                // null.
                session = client.newSession(callback).also {
                    if (it == null) {
                        subject?.onError(Exception("custom tabs service failed to respond"))
                    } else {
                        subject?.onSuccess(it)
                    }
                }
                subject = null
            }

            // The service bound but returned no binder: fail the waiter and unbind so the next
            // openUrl binds afresh.
            override fun onNullBinding(name: ComponentName) {
                subject?.onError(Exception("custom tabs service returned null"))
                subject = null
                parentUi?.also { ui ->
                    ui.activity?.also { activity ->
                        unbindCustomTabsService(activity)
                    }
                }
            }

            // Ignored for replaced connections so they cannot clear the current connection's
            // session.
            override fun onServiceDisconnected(name: ComponentName) {
                if (serviceConnection != this) return
                session = null
            }

            // A dead binding is unbound, which also clears session, so the next openUrl binds
            // again.
            override fun onBindingDied(name: ComponentName) {
                parentUi?.also { ui ->
                    ui.activity?.also { activity ->
                        unbindCustomTabsService(activity)
                    }
                }
            }
        }
        // Recorded only when binding succeeds, so connection callbacks compare against the
        // connection now in use.
        val bind = CustomTabsClient.bindCustomTabsService(ctx, packageName, connection)
        if (bind) {
            serviceConnection = connection
            connectedPackage = packageName
        }
        return bind
    }

    /**
     * Clears the fields before unbinding so callbacks of the old connection see it is no longer
     * current; the unbind call runs inside SafeCall.catching.
     */
    private fun unbindCustomTabsService(context: Context) {
        val connection = serviceConnection
        serviceConnection = null
        session = null
        if (connection != null) {
            SafeCall.catching {
                context.unbindService(connection)
            }
        }
    }

    /**
     * Tab shown starts and tab hidden stops the pending tracker; other event codes are ignored.
     */
    private fun onNavigationEvent(i: Int) {
        when (i) {
            CustomTabsCallback.TAB_SHOWN -> {
                pendingCallback?.start(metrics.elapsedClock)
            }
            CustomTabsCallback.TAB_HIDDEN -> {
                pendingCallback?.stop(metrics.elapsedClock)
            }
        }
    }

    /**
     * Stops the tracker and forgets it; does nothing when none is pending.
     */
    private fun finishCallback() {
        pendingCallback?.stop(metrics.elapsedClock)
        pendingCallback = null
    }

    /**
     * Forgets the cached browser lookup, cancels a pending session wait and finishes the tracker;
     * the bound connection and session are kept.
     */
    fun reset() {
        customTabsPackage = null
        releaseResources()
        finishCallback()
    }

    /**
     * Registers the lifecycle tracker once per attach; onContextUnavailable unregisters it and
     * clears the field so the next attach registers again.
     */
    override fun onContextAvailable(parentUi: RootUi) {
        this.parentUi = parentUi
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = ActivityLifecycleTracker().also { tracker ->
                parentUi.activity.application.registerActivityLifecycleCallbacks(tracker)
            }
        }
    }

    /**
     * Unregisters the tracker and unbinds through the attached activity before parentUi is
     * cleared, since both steps need it.
     */
    override fun onContextUnavailable() {
        parentUi?.also { ui ->
            ui.activity?.also { activity ->
                lifecycleCallbacks?.also { tracker ->
                    activity.application.unregisterActivityLifecycleCallbacks(tracker)
                }
                unbindCustomTabsService(activity)
            }
        }
        lifecycleCallbacks = null
        releaseResources()
        finishCallback()
        parentUi = null
    }

    /**
     * Receives callbacks for every activity in the application but acts only on the attached one.
     */
    private inner class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

        /**
         * The attached activity coming back to the foreground finishes the pending tracker.
         */
        override fun onActivityResumed(activity: Activity) {
            if (parentUi?.activity == activity) {
                finishCallback()
            }
        }

        /**
         * Shows the splash whenever the attached activity stops.
         */
        override fun onActivityStopped(activity: Activity) {
            parentUi?.takeIf { it.activity == activity }?.also {
                CustomTabsSplash.showSplash(it)
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
