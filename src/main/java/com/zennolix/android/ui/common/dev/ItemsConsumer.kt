/*
 * Formats each received method-stats entry with StatsLineFormatter and hands the resulting list to
 * the dev menu's submitItems.
 */
package com.zennolix.android.ui.common.dev

import app.metrics3.BatchingTimingCollector

private class ItemsConsumer(private val devMenu: DevMenu) : (List<BatchingTimingCollector.MethodStats>) -> Unit {
    override fun invoke(it: List<BatchingTimingCollector.MethodStats>) {
        devMenu.submitItems(it.map(StatsLineFormatter))
    }
}
