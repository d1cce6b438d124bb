/*
 * Formats each method's timing stats into blocks separated by a blank line, then copies the text
 * to the clipboard and shows a confirmation toast.
 */
package com.zennolix.android.ui.common.dev

import app.image.copyToClipboard
import app.image.showToast
import app.metrics3.BatchingTimingCollector

class CopyStatsAction(
    private val stats: List<BatchingTimingCollector.MethodStats>,
    private val devMenu: DevMenu
) : () -> Unit {
    override fun invoke() {
        val text = stats.joinToString("\n\n", transform = StatsLineFormatter)
        // Returns early when the dev menu has no attached view, so nothing is copied and no toast
        // appears.
        val context = devMenu.view?.context ?: return
        context.copyToClipboard(text)
        context.showToast("Copied to clipboard")
    }
}
