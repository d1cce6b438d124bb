/*
 * Wraps one loaded Yandex interstitial ad and manages showing and closing it. show() installs a
 * fresh event listener, then shows the ad at once if the host activity is RESUMED; otherwise it
 * observes that lifecycle and shows on the next ON_RESUME. Just before showing, it registers
 * app-wide activity callbacks so the AdActivity that the ad starts is captured in a weak
 * reference, which lets close() finish it. cleanup() resets the listener, the ad's listener slot
 * and the callbacks registration together after a failure, a dismissal or a close.
 */
package com.zennolix.android.model.interstitial

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dialogs.ButtonType
import app.interstitial.InterstitialMetricDelegate
import app.util.ActivityLifecycleAdapter
import com.zennolix.android.App
import com.yandex.mobile.ads.common.AdActivity
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.lang.ref.WeakReference

class InterstitialAdDelegate(
    private val app: App,
    private val interstitialAd: InterstitialAd,
    private val interstitialMetricsDelegate: InterstitialMetricDelegate,
    private val beforeShowListener: BeforeShowListener?
) : LifecycleObserver {

    /**
     * Weak, so holding the delegate does not keep the ad screen alive; set only by
     * onStartActivityListener and cleared in closeActivity().
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Kept so close() can still reach the caller's CloseListener after cleanup() has detached the
     * listener from the ad.
     */
    private var currentInterstitialListener: AdEventListener? = null
    /**
     * Set when show() has to wait; onActivityResume() checks it and resets it, so a deferred show
     * runs at most once.
     */
    private var hasPendingShow = false

    interface ShowListener {
        @MainThread
        fun onAdShown()

        @MainThread
        fun onAdFailedToShow(errorDesc: String)
    }

    interface CloseListener {
        @MainThread
        fun onClose(viewId: Int?)
    }

    private inner class AdEventListener(
        showListener: ShowListener,
        val closeListener: CloseListener,
        private val disableCloseOnClick: Boolean
    ) : InterstitialAdEventListener {

        /**
         * Nullable so that onAdShown or onAdFailedToShow reaches the caller at most once per
         * listener.
         */
        private var showListener: ShowListener? = showListener

        override fun onAdShown() {
            interstitialMetricsDelegate.logAppear()
            showListener?.onAdShown()
            showListener = null
        }

        override fun onAdFailedToShow(adError: AdError) {
            cleanup()
            showListener?.onAdFailedToShow(adError.description)
            showListener = null
        }

        /**
         * Reports CloseButtonClick's ordinal as the view id. Unlike close(), this path does not
         * call closeActivity(), so activityRef is not cleared here.
         */
        override fun onAdDismissed() {
            cleanup()
            interstitialMetricsDelegate.cancelRefresh()
            closeListener.onClose(ButtonType.CloseButtonClick.ordinal)
        }

        /**
         * With disableCloseOnClick false, a click closes the ad through close(), which finishes
         * the AdActivity and passes PrimaryClick's ordinal.
         */
        override fun onAdClicked() {
            interstitialMetricsDelegate.logClick(disableCloseOnClick)
            if (!disableCloseOnClick) {
                close(ButtonType.PrimaryClick.ordinal)
            }
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            // ignore
        }
    }

    /**
     * While registered, any AdActivity that starts, in any part of the app, replaces activityRef.
     * It is registered in showActual() and unregistered in cleanup().
     */
    private val onStartActivityListener = object : ActivityLifecycleAdapter() {
        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            if (activity is AdActivity) {
                activityRef = @Suppress("LeakingThis") WeakReference(activity)
            }
        }
    }

    private fun cleanup() {
        currentInterstitialListener = null
        interstitialAd.setAdEventListener(null)
        app.unregisterActivityLifecycleCallbacks(onStartActivityListener)
    }

    private fun closeActivity() {
        activityRef?.get()?.finish()
        activityRef = null
    }

    /**
     * Tracking starts before interstitialAd.show() so the AdActivity launched by that call is
     * already caught by the callbacks.
     */
    private fun showActual(activity: ComponentActivity) {
        module.appVisibilityMetrics.postponeOnPause()

        startActivityTracking()
        interstitialAd.show(activity)
    }

    /**
     * For a deferred show, this uses the activity of activityProvider.parentUi rather than the one
     * passed to show(). If there is none, the call is reported as unavailable and the pending show
     * is dropped, with hasPendingShow already reset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        if (!hasPendingShow) return
        hasPendingShow = false
        val activityProvider = module.activityProvider
        activityProvider.parentUi?.let { ui ->
            ui.activity.lifecycle.removeObserver(this)
            showActual(ui.activity)
        } ?: activityProvider.reportUnavailable("InterstitialAdDelegate.onActivityResume")
    }

    /**
     * The listener is attached before the lifecycle check, so ad events are caught on both the
     * immediate and the deferred path. A second call replaces the previous listener.
     */
    @MainThread
    fun show(activity: ComponentActivity, onShowListener: ShowListener, onCloseListener: CloseListener) {
        beforeShowListener?.beforeShow()

        val features = module.appConfigs.getSettings()
        // If the settings are missing, disableCloseOnClick is false and clicks close the ad.
        val disableCloseOnClick = features?.disableInterstitialCloseOnClick ?: false
        currentInterstitialListener = AdEventListener(onShowListener, onCloseListener, disableCloseOnClick)
        interstitialAd.setAdEventListener(currentInterstitialListener)

        // Показываем только в RESUMED, иначе откладываем показ до onActivityResume
        val lifecycle = activity.lifecycle
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            hasPendingShow = true
            lifecycle.addObserver(this)
        } else {
            showActual(activity)
        }
    }

    @MainThread
    fun close() = close(null)

    /**
     * The listener is read before cleanup() nulls the field. The ad is detached and its activity
     * finished before onClose fires, and onClose is skipped if nothing is showing.
     */
    @MainThread
    private fun close(viewId: Int?) {
        val listener = currentInterstitialListener
        cleanup()
        closeActivity()
        listener?.closeListener?.onClose(viewId)
    }

    interface BeforeShowListener {
        @MainThread
        fun beforeShow()
    }

    private fun startActivityTracking() {
        app.registerActivityLifecycleCallbacks(onStartActivityListener)
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val module
        get() = app.getComponent()
}
