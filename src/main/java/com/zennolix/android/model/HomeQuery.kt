/*
 * Immutable query for the home screen content: five integer counters and six mosaic action values.
 * Each field defaults to zero or a freshly built action, so HomeQuery() needs no arguments.
 */
package com.zennolix.android.model

import app.mosaic2.FetchBlocksAction
import app.mosaic2.MosaicGetPageAction
import app.mosaic2.MosaicRefreshDivBlockAction
import app.mosaic2.MosaicRetryLoadBlockAction
import app.mosaic2.MosaicScrollToBlockAction
import app.mosaic2.MosaicStaleDivItemsAction

/**
 * copy() can raise one counter or swap one action while keeping the rest; data-class equality
 * makes the result unequal to the previous query.
 */
data class HomeQuery(
        val rebuildContentModCount: Int = 0,
        val updateViewModCount: Int = 0,
        val updatePromoModCount: Int = 0,
        val updateContentDiffModCount: Int = 0,
        val refreshDivEmptyItemsModCount: Int = 0,
        val pageAction: MosaicGetPageAction = MosaicGetPageAction(),
        val fetchBlocksAction: FetchBlocksAction = FetchBlocksAction(),
        val divBlocksUpdateAction: MosaicStaleDivItemsAction = MosaicStaleDivItemsAction(),
        val retryLoadMosaicDivBlock: MosaicRetryLoadBlockAction = MosaicRetryLoadBlockAction(),
        val scrollToBlockAction: MosaicScrollToBlockAction = MosaicScrollToBlockAction(),
        val refreshDivBlockAction: MosaicRefreshDivBlockAction = MosaicRefreshDivBlockAction()
)
