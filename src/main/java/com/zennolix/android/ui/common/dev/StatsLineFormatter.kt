/*
 * Renders one method's timing stats as its name followed by tab-indented handler, bridge and total
 * lines, for CopyStatsAction's clipboard text.
 */
package com.zennolix.android.ui.common.dev

import app.metrics3.BatchingTimingCollector

object StatsLineFormatter : (BatchingTimingCollector.MethodStats) -> CharSequence {
    override fun invoke(stat: BatchingTimingCollector.MethodStats): CharSequence {
        with(stat) {
            return "$method\n\thandler: $handler\n\tbridge: $bridge\n\ttotal: $total"
        }
    }
}
