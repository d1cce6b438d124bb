/*
 * Routes events from the node factory to two collaborators: render checks and errors go to the
 * visitor delegate, and bind and recycle events go to the state-change listener.
 */
package com.zennolix.android.ui.div

import android.view.View
import androidx.annotation.MainThread
import com.yandex.div2.Div

@MainThread
class DivNodeDispatcher(
    private val visitorDelegate: DivStateTracker.VisitorDelegate,
    private val nodeStateChangeListener: DivStateTracker.StateChangeListener
) {

    fun canRender(div: Div): Boolean {
        return visitorDelegate.visitDiv(div)
    }

    fun dispatchBind(node: DivTreeNode, view: View) {
        // The listener callback depends on the node's type: GalleryNode goes to onStateChanged,
        // PagerNode to onNodeBound, and every other node to onNodeDetached.
        when (node) {
            is GalleryNode -> nodeStateChangeListener.onStateChanged(node, view)
            is PagerNode -> nodeStateChangeListener.onNodeBound(node, view)
            else -> nodeStateChangeListener.onNodeDetached(node, view)
        }
    }

    fun reportError(error: Throwable) {
        visitorDelegate.onError(error)
    }

    fun dispatchRecycle(node: DivTreeNode) {
        nodeStateChangeListener.onNodeReleased(node)
    }
}
