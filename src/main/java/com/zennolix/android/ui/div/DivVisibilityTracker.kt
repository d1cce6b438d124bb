package com.zennolix.android.ui.div

import android.view.View
import androidx.collection.SimpleArrayMap
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.yandex.div2.Div
import com.yandex.div2.DivAction

/**
 * Tracker of visibility actions in the card.
 *
 * A div gives its visibility actions either as a list or as a single action.
 *
 * @param tracker tool for tracking visible items
 * @param handlers handlers of visibility actions of the card
 */
class DivVisibilityTracker(
    private val tracker: ViewImpressionTracker,
    private val handlers: Array<DivNodeActionHandler>,
) : DivStateTracker.StateChangeListener {

    /**
     * One listener per recycler node; a listener displaced by put or remove is cleared.
     */
    private val listeners = SimpleArrayMap<RecyclerNode, DivMetricsRecyclerViewListener>()

    /**
     * Finds the [DivMetricsRecyclerViewListener] registered for the nearest ancestor
     * of node that is a [RecyclerNode]
     */
    private fun findListener(node: DivTreeNode): DivMetricsRecyclerViewListener? {
        // Fast path: with no recycler registered, no ancestor search is needed.
        if (listeners.isEmpty()) {
            return null
        }
        // The search starts at the parent, so a RecyclerNode finds an enclosing recycler's
        // listener, never its own.
        var current: DivTreeNode? = node.parent
        while (current != null && current !is RecyclerNode) {
            current = current.parent
        }
        return current?.let { listeners[it] }
    }

    /**
     * Creates a [DivMetricsRecyclerViewListener] for `node`, replacing the previous one,
     * and runs the visibility handling of `node`
     */
    private fun attachMetrics(node: RecyclerNode, view: View) {
        // If no listener can be created, nothing is registered and the node's visibility actions
        // are not dispatched.
        val metrics = DivMetricsRecyclerViewListener.create(tracker, node) ?: return
        // put returns the previous listener for this node, which is cleared before the node's
        // visibility actions run.
        listeners.put(node, metrics)?.clear()
        onNodeDetached(node, view)
    }

    /**
     * Passes the visibility actions of the node to the first handler that handles them in the view
     */
    override fun onNodeDetached(node: DivTreeNode, view: View) {
        val divBase = node.div.value()
        val singleAction = divBase.visibilityAction
        val multipleActions = divBase.visibilityActions
        // The list wins whenever it is non-null, even if empty, and then the single action is
        // ignored. Each action goes to the first handler whose log id matches and which accepts
        // it.
        when {
            // several actions
            multipleActions != null -> {
                var handled = false
                for (action in multipleActions) {
                    var actionHandled = false
                    for (handler in handlers) {
                        if (!handler.matchesLogId(action.logId)) continue
                        if (handler.handleVisibilityInView(action, node, view, findListener(node))) {
                            actionHandled = true
                            break
                        }
                    }
                    handled = handled or actionHandled
                }
            }
            // one action
            singleAction != null -> {
                for (handler in handlers) {
                    if (!handler.matchesLogId(singleAction.logId)) continue
                    if (handler.handleVisibilityInView(singleAction, node, view, findListener(node))) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Attaches metrics to the pager node
     */
    override fun onNodeBound(node: PagerNode, view: View) {
        attachMetrics(node, view)
    }

    /**
     * Attaches metrics to the gallery node
     */
    override fun onStateChanged(node: GalleryNode, view: View) {
        attachMetrics(node, view)
    }

    /**
     * Clears the metrics of the node and passes its visibility actions to the handlers
     */
    override fun onNodeReleased(node: DivTreeNode) {
        // Only recycler nodes have an entry; its listener is cleared and removed before the
        // actions are dispatched.
        if (node is RecyclerNode) {
            listeners.remove(node)?.clear()
        }
        val divBase = node.div.value()
        val singleAction = divBase.visibilityAction
        val multipleActions = divBase.visibilityActions
        when {
            // several actions
            multipleActions != null -> {
                var handled = false
                for (action in multipleActions) {
                    var actionHandled = false
                    for (handler in handlers) {
                        // No log id filter here: every handler is offered the action until one
                        // accepts it.
                        if (handler.handleVisibilityNode(action, node)) {
                            actionHandled = true
                            break
                        }
                    }
                    handled = handled or actionHandled
                }
            }
            // one action
            singleAction != null -> {
                for (handler in handlers) {
                    if (handler.handleVisibilityNode(singleAction, node)) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Attaches the items of all listeners
     */
    fun attachItems() {
        for (index in 0 until listeners.size()) {
            listeners.valueAt(index).attachItems()
        }
    }

    /**
     * Clears and removes all listeners
     */
    fun clearItems() {
        for (index in 0 until listeners.size()) {
            listeners.valueAt(index).clear()
        }
        // Each listener is cleared before the map is emptied.
        listeners.clear()
    }

    /**
     * Detaches the items of all listeners
     */
    fun detachItems() {
        for (i in 0 until listeners.size()) {
            listeners.valueAt(i).detachItems()
        }
    }

    /**
     * Checks if at least one handler can handle the action
     */
    fun handlesAction(action: DivAction): Boolean {
        for (handler in handlers) {
            if (handler.handlesAction(action)) return true
        }
        return false
    }

    /**
     * Checks if at least one handler can handle the visibility action
     */
    fun hasHandlersFor(div: Div): Boolean {
        val divBase = div.value()
        val singleAction = divBase.visibilityAction
        val multipleActions = divBase.visibilityActions
        // True if any listed action has a handler with a matching log id; an empty list gives
        // false even when a single action is set.
        when {
            // several actions
            multipleActions != null -> {
                var handled = false
                for (action in multipleActions) {
                    var actionHandled = false
                    for (handler in handlers) {
                        if (handler.matchesLogId(action.logId)) {
                            actionHandled = true
                            break
                        }
                    }
                    handled = handled or actionHandled
                }
                return handled
            }
            // one action
            singleAction != null -> {
                for (handler in handlers) {
                    if (handler.matchesLogId(singleAction.logId)) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }
}
