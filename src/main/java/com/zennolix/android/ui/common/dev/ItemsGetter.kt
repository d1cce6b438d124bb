/*
 * Loads method stats from the dev menu's dealRepo, blocking until they arrive; with no dealRepo it
 * returns an empty list.
 */
package com.zennolix.android.ui.common.dev

import app.metrics3.BatchingTimingCollector

private class ItemsGetter(private val devMenu: DevMenu) : () -> List<BatchingTimingCollector.MethodStats> {
    override fun invoke(): List<BatchingTimingCollector.MethodStats> = devMenu.dealRepo?.loadStats()?.blockingGet().orEmpty()
}
