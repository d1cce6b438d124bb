/*
 * Builds a multi-line label for one method's stats, with the handler, bridge and total values each
 * marked as milliseconds.
 */
package com.zennolix.android.ui.common.dev

import app.metrics3.BatchingTimingCollector

class StatsSummaryLabel(private val stats: BatchingTimingCollector.MethodStats) : () -> String {
    override fun invoke(): String {
        with(stats) {
            return "$method\nhandler: $handler (ms)\nbridge: $bridge (ms)\ntotal: $total (ms)"
        }
    }
}
