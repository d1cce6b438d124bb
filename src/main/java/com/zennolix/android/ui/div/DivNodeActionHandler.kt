/*
 * Main-thread contract for DivVisibilityTracker, which calls handleVisibilityInView only after
 * matchesLogId accepts the action's log ID; returning true from a visibility method stops later
 * handlers.
 */
package com.zennolix.android.ui.div

import android.view.View
import androidx.annotation.MainThread
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivAction

@MainThread
interface DivNodeActionHandler {
    fun matchesLogId(logId: String): Boolean
    fun handlesAction(action: DivAction): Boolean
    fun handleVisibilityNode(visibilityAction: DivVisibilityAction, node: DivTreeNode): Boolean
    fun handleVisibilityInView(
        visibilityAction: DivVisibilityAction,
        node: DivTreeNode,
        view: View,
        listener: DivMetricsRecyclerViewListener?
    ): Boolean
}
