package com.zennolix.android.ui.div

import android.view.View
import androidx.annotation.MainThread
import jh.lm0
import jh.u1_2

@MainThread
interface DivNodeActionHandler {
    /**
     * Filters handlers before handleVisibilityInView, and alone answers hasHandlersFor.
     */
    fun matchesLogId(logId: String): Boolean
    fun handlesAction(action: u1_2): Boolean
    fun handleVisibilityNode(visibilityAction: lm0, node: DivNode): Boolean
    fun handleVisibilityInView(
        visibilityAction: lm0,
        node: DivNode,
        view: View,
        listener: DivMetricsRecyclerViewListener?
    ): Boolean
}
