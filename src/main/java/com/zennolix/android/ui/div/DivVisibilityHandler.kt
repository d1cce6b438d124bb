/*
 * Turns div visibility actions and div actions into analytics events and background log-URL
 * requests. handleVisibilityInView resolves an action's delay, duration and percentage, keeps one
 * NodeVisibilityState per DivTreeNode in nodeStates, queues the action on that state's
 * VisibilityEventTracker, and registers the view either with the shared ViewImpressionTracker or
 * with a recycler listener. When that tracker calls back, sendEvent builds the event and sends any
 * resolved logUrl. Per-action send counts live in the sendCounters map, which is passed in and
 * keyed by sendCountersKey and logId. pauseTracking, resumeTracking and destroyAll fan out to
 * every node state, and destroyAll also empties nodeStates.
 */
package com.zennolix.android.ui.div

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.collection.SimpleArrayMap
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.LocationManager2 as TelemetrySender
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.Expression
import com.yandex.div2.DivAction
import com.yandex.div2.DivVisibilityAction
import app.impressions.MetricsTrackingPosition
import json.JsonUtils
import app.tracking.VisibilityActionData
import java.lang.ref.WeakReference

class DivVisibilityHandler(
    private val viewFacade: DivViewFacade,
    private val trackingPosition: MetricsTrackingPosition,
    private val metrics: AnalyticsTracker,
    private val tracker: ViewImpressionTracker,
    private val telemetryHelper: TelemetrySender,
    private val sendCountersKey: String,
    private val sendCounters: HashMap<Pair<String, String>, Int>
) : DivNodeActionHandler {
    /**
     * Handler bound to the main looper; each node's VisibilityEventTracker receives it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One state per node; handleVisibilityInView reuses an existing entry, so several actions on
     * the same node share one tracker and one registration.
     */
    private val nodeStates = SimpleArrayMap<DivTreeNode, NodeVisibilityState>()

    /**
     * Holds one node's event queue and its registration, made either with a ViewImpressionTracker
     * (track) or with a recycler listener (attachItem). The attached flag makes a second
     * registration of either kind a no-op until detach or release clears it.
     */
    private inner class NodeVisibilityState {
        // Counters are read and written through the outer class, so they land in the shared
        // sendCounters map rather than in this state.
        private val visibilityTracker = VisibilityEventTracker(
            handler,
            this@DivVisibilityHandler::sendEvent,
            this@DivVisibilityHandler::getSendCounter,
            this@DivVisibilityHandler::setSendCounter
        )

        private var listener: DivMetricsRecyclerViewListener? = null
        // -1 means no listener slot; attachItem stores the index the listener returns, and release
        // passes it back to clearItem.
        private var itemIndex: Int = -1
        private var tracker: ViewImpressionTracker? = null
        // Weak, so a retained state does not keep the view alive; resume does nothing once the
        // view has been collected.
        private var viewRef: WeakReference<View>? = null
        private var attached = false

        fun resume(tracker: ViewImpressionTracker) {
            // Only track sets viewRef, so a state registered through attachItem is not re-added
            // here.
            viewRef?.get()?.also { view ->
                track(tracker, view)
            }
        }

        fun track(tracker: ViewImpressionTracker, view: View) {
            if (attached) {
                return
            }
            tracker.addItem(view, visibilityTracker, 0, false)
            viewRef = WeakReference(view)
            this.tracker = tracker
            attached = true
        }

        fun attachItem(listener: DivMetricsRecyclerViewListener, view: View, node: DivTreeNode) {
            if (attached) {
                return
            }
            itemIndex = listener.attachItem(view, node, visibilityTracker)
            this.listener = listener
            attached = true
        }

        // Detaches from the impression tracker, drops the listener slot and clears queued events.
        // After this, resume has no view, and the state can attach again.
        fun release() {
            detach()
            viewRef = null
            listener?.clearItem(visibilityTracker, itemIndex)
            listener = null
            itemIndex = -1
            visibilityTracker.clearEvents()
        }

        // Removes only a ViewImpressionTracker registration; for a listener registration tracker
        // is null, so only the attached flag is reset.
        fun detach() {
            if (!attached) {
                return
            }
            tracker?.removeItem(visibilityTracker)
            tracker = null
            attached = false
        }

        // The empty event name makes sendEvent skip the analytics event and send only the action's
        // logUrl, if any.
        fun trackVisibility(action: DivVisibilityAction, delay: Long, duration: Long, percentage: Int) {
            visibilityTracker.addEvent("", action, delay, duration, percentage)
        }

        fun trackEvent(eventName: String, action: DivVisibilityAction, delay: Long, duration: Long, percentage: Int) {
            visibilityTracker.addEvent(eventName, action, delay, duration, percentage)
        }
    }

    fun resumeTracking() {
        (0 until nodeStates.size()).forEach { nodeStates.valueAt(it).resume(tracker) }
    }

    fun destroyAll() {
        (0 until nodeStates.size()).forEach { nodeStates.valueAt(it).release() }
        nodeStates.clear()
    }

    fun pauseTracking() {
        (0 until nodeStates.size()).forEach { nodeStates.valueAt(it).detach() }
    }

    // Drops the two-character prefix and reads eventName from an "zennolix/metrics/send" link
    private fun extractEventName(logId: String): String? {
        // For example, "#!zennolix/metrics/send?eventName=open" yields "open". It yields null for a
        // logId shorter than 2 characters, for another path, or for an empty eventName.
        return logId.takeIf { it.length >= 2 }
            ?.let { it.substring(2) }
            ?.let { Uri.parse(it) }
            ?.takeIf { it.path == "zennolix/metrics/send" }
            ?.getQueryParameter("eventName")
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Yields null when the expression is null or resolves to null.
     */
    private fun resolveUrl(urlExpression: Expression<Uri>?): String? {
        return urlExpression?.let { viewFacade.resolveExpression(it) }?.toString()
    }

    private fun getSendCounter(visibilityAction: DivVisibilityAction): Int {
        // A missing pair reads as 0, so an action not yet seen under this key starts from zero.
        return sendCounters[sendCountersKey to visibilityAction.logId] ?: 0
    }

    private fun setSendCounter(visibilityAction: DivVisibilityAction, counter: Int) {
        sendCounters[sendCountersKey to visibilityAction.logId] = counter
    }

    /**
     * Has two independent outputs: an analytics event only for a non-empty name, and a background
     * request for logUrl whenever it resolves, even when the name is empty.
     */
    private fun sendEvent(eventName: String, visibilityAction: VisibilityActionData) {
        if (eventName.isNotEmpty()) {
            // The tracking position's screen name wins; the tracker's current screen name is the
            // fallback.
            val screenName = trackingPosition.screenName ?: metrics.screenName
            metrics.EventBuilder(eventName).also { builder ->
                builder.putEventSource(AnalyticsTracker.EventSource.DIV)
                builder.putBlockPosition(trackingPosition.position)
                builder.putParam("LogId", visibilityAction.logId)
                builder.putUrl(resolveUrl(visibilityAction.url))
                builder.putScreenName(screenName)
                // Keys for which optString returns null are not copied.
                visibilityAction.payload?.also { payload ->
                    payload.keys()?.forEach { key ->
                        JsonUtils.optString(payload, key)?.also { value ->
                            builder.putParam(key, value)
                        }
                    }
                }
            }.send()
        }
        resolveUrl(visibilityAction.logUrl)?.also { logUrl ->
            telemetryHelper.sendUrlsInBackground(listOf(logUrl))
        }
    }

    override fun handleVisibilityInView(
        visibilityAction: DivVisibilityAction,
        node: DivTreeNode,
        view: View,
        listener: DivMetricsRecyclerViewListener?
    ): Boolean {
        // For example, a logId of "#!zennolix/metrics/send?eventName=show" gives "show" and routes
        // to trackEvent. Any other logId gives null, and the action is kept only if it has a url.
        val eventName = extractEventName(visibilityAction.logId)
        if (eventName == null && visibilityAction.url == null) {
            return false
        }
        // If delay, duration or percentage fails to resolve, the method returns false before any
        // node state is created or touched.
        val delay = viewFacade.resolveExpression(visibilityAction.visibilityDelay) ?: return false
        val duration = viewFacade.resolveExpression(visibilityAction.visibilityDuration) ?: return false
        val percentage = viewFacade.resolveExpression(visibilityAction.visibilityPercentage)?.toInt() ?: return false
        val state = nodeStates.indexOfKey(node).takeIf { it >= 0 }?.let { nodeStates.valueAt(it) } ?: NodeVisibilityState().also {
            nodeStates.put(node, it)
        }
        if (eventName == null) {
            state.trackVisibility(visibilityAction, delay, duration, percentage)
        } else {
            state.trackEvent(eventName, visibilityAction, delay, duration, percentage)
        }
        // Without a listener the view goes to this handler's own ViewImpressionTracker; with one,
        // the listener takes it. Either call returns early if the state is already attached.
        if (listener == null) {
            state.track(tracker, view)
        } else {
            state.attachItem(listener, view, node)
        }
        return true
    }

    override fun handleVisibilityNode(visibilityAction: DivVisibilityAction, node: DivTreeNode): Boolean {
        // True only when the node had a state; that state is released and removed.
        return nodeStates.remove(node)?.also { it.release() } != null
    }

    /**
     * Accepts any logId containing the metrics-send path, and otherwise any non-empty logId
     * without the ads-slide path. For example, "x" matches, while "#!zennolix/ads/slide" and "" do
     * not.
     */
    override fun matchesLogId(logId: String): Boolean {
        return logId.contains("#!zennolix/metrics/send") || (
            logId.isNotEmpty() && !logId.contains("#!zennolix/ads/slide")
        )
    }

    override fun handlesAction(action: DivAction): Boolean {
        // Sends at once, with no visibility timing. A logId without an eventName gives an empty
        // name, so only the logUrl request goes out. Returns true only when the action has no url.
        sendEvent(extractEventName(action.logId) ?: "", VisibilityActionData(action))
        return action.url == null
    }
}
