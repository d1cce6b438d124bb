/*
 * Binds Div2View instances to visibility and action tracking on the main thread, and tears that
 * binding down again. bind stores a ViewBinding2 in the view's tag, which wires a
 * DivVisibilityHandler into a DivVisibilityTracker chain and a DivStateTracker; later binds of an
 * already tagged view only resume it. handleAction and pauseView reach the binding through the
 * tag. boundViews maps each bound view to the uiHash that was current at bind time, so unbindUi
 * can release every view of one controller. All handlers share sendCounters, keyed by each view's
 * logId, until clearCounters empties it.
 */
package com.zennolix.android.ui.div

import ads.BannerAd3
import ads.BannerErrorReporter
import androidx.annotation.MainThread
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.impressions.MetricsTrackingPosition
import com.zennolix.android.model.LocationManager2 as TelemetrySender
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.yandex.div.core.DivViewFacade
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.Div
import com.yandex.div2.DivAction
import com.yandex.div2.DivVisibilityAction
import debug.Assertions
import java.util.IdentityHashMap

@MainThread
class DorraRixManager(
    private val pool: DivNodePool,
    private val metrics: AnalyticsTracker,
    private val adMetrics: BannerErrorReporter,
    private val errorReporter: ErrorReporting,
    private val telemetryHelper: TelemetrySender
) : ActionViewHandler {
    /**
     * Owns one view's tracking: the visibility handler is the only entry in the action chain, and
     * the chain goes to the DivStateTracker with this object as its visitor delegate.
     */
    private class ViewBinding2(
        view: Div2View,
        pool: DivNodePool,
        tracker: ViewImpressionTracker,
        private val adContext: Pair<BannerErrorReporter, BannerAd3>?,
        private val errorReporter: ErrorReporting,
        private val metricHandler: DivVisibilityHandler
    ) : DivStateTracker.VisitorDelegate {
        private val actionChain = DivVisibilityTracker(
            tracker,
            arrayOf(
                metricHandler
            )
        )
        /**
         * Declared after actionChain because Kotlin runs property initializers in order; placed
         * earlier, it would receive a null chain.
         */
        private val divTracker = DivStateTracker.create(view, pool, this, actionChain)

        /**
         * A div is visited only if some handler in the chain has something for it.
         */
        override fun visitDiv(div: Div): Boolean {
            return actionChain.hasHandlersFor(div)
        }

        /**
         * For an ad binding, the failed show is reported for that ad before the general error
         * report and the assertion.
         */
        override fun onError(error: Throwable) {
            adContext?.also { it.first.reportShowFailure(it.second) }
            errorReporter.reportError("ui.div.tree", "DivTree validation error", error)
            Assertions.failWithCause("DivTree validation error", error)
        }

        fun resume() {
            metricHandler.resumeTracking()
            actionChain.attachItems()
        }

        /**
         * Stops the state tracker, then clears the chain's items, then releases every node state
         * of the handler.
         */
        fun release() {
            divTracker.detach()
            actionChain.clearItems()
            metricHandler.destroyAll()
        }

        fun pause() {
            actionChain.detachItems()
            metricHandler.pauseTracking()
        }

        fun handleAction(action: DivAction): Boolean {
            return actionChain.handlesAction(action)
        }
    }

    private var uiHash: Int = 0
    private val sendCounters = HashMap<Pair<String, String>, Int>()
    /**
     * Identity map, so views are matched by reference; the value is the controller hash recorded
     * at bind time.
     */
    private val boundViews = IdentityHashMap<Div2View, Int>()

    /**
     * Call this before binding a controller's views, since bind records whatever uiHash is
     * current.
     */
    fun setUiHash(ui: BaseController) {
        uiHash = ui.hashCode()
    }

    fun unbindUi(ui: BaseController) {
        val uiHash = ui.hashCode()
        // Entries are removed through the iterator itself, so they can be dropped during iteration
        // without a ConcurrentModificationException.
        with(boundViews.iterator()) {
            forEach { (view, hash) ->
                if (hash == uiHash) {
                    unbind(view)
                    remove()
                }
            }
        }
    }

    fun clearCounters() {
        sendCounters.clear()
    }

    private fun bind(
        view: Div2View,
        tracker: ViewImpressionTracker,
        trackingPosition: MetricsTrackingPosition,
        adContext: Pair<BannerErrorReporter, BannerAd3>?
    ) {
        (view.tag as? ViewBinding2)?.also { it.resume() } ?: run {
            // Reached only when the tag holds no ViewBinding2; the view's logId becomes the
            // counter key for its actions.
            val metricHandler = DivVisibilityHandler(
                view,
                trackingPosition,
                metrics,
                tracker,
                telemetryHelper,
                view.logId,
                sendCounters
            )
            view.tag = ViewBinding2(
                view,
                pool,
                tracker,
                adContext,
                errorReporter,
                metricHandler
            )
            // Only new bindings are recorded; a resumed view keeps its original controller hash.
            boundViews[view] = uiHash
        }
    }

    fun bindAd(view: Div2View, tracker: ViewImpressionTracker, trackingPosition: MetricsTrackingPosition, ad: BannerAd3) {
        bind(view, tracker, trackingPosition, Pair(adMetrics, ad))
    }

    fun bindView(view: Div2View, tracker: ViewImpressionTracker, trackingPosition: MetricsTrackingPosition) {
        bind(view, tracker, trackingPosition, null)
    }

    fun pauseView(view: Div2View) {
        (view.tag as? ViewBinding2)?.also { it.pause() }
    }

    /**
     * Releases the binding and forgets the view, so a later bind builds a fresh binding.
     */
    fun onViewRecycled(view: Div2View) {
        unbind(view)
        boundViews.remove(view)
    }

    override fun handleAction(viewFacade: DivViewFacade, action: DivAction): Boolean {
        return (viewFacade.view.tag as? ViewBinding2)?.handleAction(action) ?: false
    }

    override fun handleVisibility(viewFacade: DivViewFacade, visibilityAction: DivVisibilityAction): Boolean {
        return handleVisibilityAction(viewFacade, visibilityAction)
    }

    private fun unbind(view: Div2View) {
        (view.tag as? ViewBinding2)?.also {
            // The tag is cleared before release, so from here on handleAction and pauseView find
            // no binding for this view.
            view.tag = null
            it.release()
        }
    }
}
