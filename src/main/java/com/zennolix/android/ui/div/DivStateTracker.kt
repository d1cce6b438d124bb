/*
 * Keeps a node tree in step with whichever state a Div2View currently shows. It holds the view
 * weakly and listens both to global layout passes and to div-data changes: a layout pass rebinds
 * only when the view's current state id differs from the stored one, while a data change clears
 * the stored id to force a rebind. Each rebind calls bindView(dispatcher) on the old root before
 * building a new tree for the matching state's div, and build errors go to the dispatcher. create
 * runs the first rebind; detach removes both listeners and releases the bound node.
 */
package com.zennolix.android.ui.div

import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import java.lang.ref.WeakReference
import com.yandex.div2.DivData
import com.yandex.div.core.DivDataChangeListener

/**
 * Observes changes of the [Div2View] state on the main thread and rebinds
 * the node tree to the div of the current state, so that visitors operate on
 * the right version of the div.
 *
 * Instances are created with [Factory.create]; call [detach] to stop tracking.
 */
class DivStateTracker private constructor(
    view: Div2View,
    pool: DivNodePool,
    nodeDispatcher: DivNodeDispatcher
) {
    companion object Factory {

        @MainThread
        fun create(
            view: Div2View,
            pool: DivNodePool,
            visitorDelegate: VisitorDelegate,
            nodeStateChangeListener: StateChangeListener
        ): DivStateTracker {
            val delegate = DivNodeDispatcher(visitorDelegate, nodeStateChangeListener)
            // The listeners are already registered by init at this point, and this first rebind
            // builds the tree for whatever state the view shows now.
            return DivStateTracker(view, pool, delegate).also { tracker -> tracker.rebind() }
        }
    }

    /**
     * The weak reference keeps the tracker from holding the view alive, so every use checks for
     * null and does nothing once it is gone.
     */
    private val viewRef = WeakReference(view)
    private val treeBuilder: DivNodeFactory = DivNodeFactory(pool, nodeDispatcher)
    private var boundNode: DivTreeNode? = null
    private var stateId: Long = DivData.INVALID_STATE_ID
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { refreshOnLayout(this) }
    private val divDataListener = object : DivDataChangeListener {
        override fun onDivDataChanged(divData: DivData) {
            // Clearing the id matters because new data may reuse the current state id; without it
            // rebind would return early and keep a tree built from the old div.
            stateId = DivData.INVALID_STATE_ID
            rebind()
        }
    }
    private val dispatcher: DivNodeDispatcher = nodeDispatcher

    @MainThread
    interface VisitorDelegate {

        fun visitDiv(div: com.yandex.div2.Div): Boolean

        fun onError(e: Throwable)
    }

    @MainThread
    interface StateChangeListener {

        fun onNodeBound(node: PagerNode, view: View)

        fun onNodeDetached(node: DivTreeNode, view: View)

        fun onStateChanged(node: GalleryNode, view: View)

        fun onNodeReleased(node: DivTreeNode)
    }

    @MainThread
    fun detach() {
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, hence the
        // isAlive check.
        viewRef.get()?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(layoutListener)
        viewRef.get()?.removeDivDataChangeListener(divDataListener)
        boundNode?.bindView(dispatcher)
        boundNode = null
    }

    private fun rebind() {
        val view = viewRef.get() ?: return
        val stateId = view.currentStateId
        if (stateId == this.stateId) return
        this.stateId = stateId
        // The old node gets bindView before it is dropped; boundNode then stays null if no state
        // matches the id or the build fails.
        boundNode?.bindView(dispatcher)
        boundNode = null
        val stateDiv = view.divData?.states?.find { it.stateId == stateId } ?: return

        try {
            // The tree is built from the view's first child; an empty view raises an error that
            // the catch below forwards to the dispatcher.
            val rootView = view.getChildAt(0) ?: error("Div2View is empty")
            boundNode = treeBuilder.buildNode(view, null, rootView, stateDiv.div)
        } catch (t: Throwable) {
            dispatcher.reportError(t)
        }
    }

    private fun refreshOnLayout(tracker: DivStateTracker) {
        val view = tracker.viewRef.get()
        if (view != null && tracker.stateId != view.currentStateId) {
            tracker.rebind()
        }
    }

    /**
     * Property initializers and init run in source order, so placing init last means both
     * listeners exist before they are registered.
     */
    init {
        view.viewTreeObserver?.takeIf { it.isAlive }?.addOnGlobalLayoutListener(layoutListener)
        view.addDivDataChangeListener(divDataListener)
    }

}
