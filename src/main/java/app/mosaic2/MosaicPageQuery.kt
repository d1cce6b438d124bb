/*
 * Bundles four counters and six action values, all with defaults, into one immutable query.
 */
package app.mosaic2

/**
 * Data-class equality compares every field, so raising any counter or action count gives an
 * unequal query.
 */
data class MosaicPageQuery(
    val updateViewModCount: Int = 0,
    val updatePromoModCount: Int = 0,
    val updateContentDiffModCount: Int = 0,
    val refreshDivEmptyItemsModCount: Int = 0,
    val getPageAction: MosaicGetPageAction = MosaicGetPageAction(),
    val fetchBlocksAction: FetchBlocksAction = FetchBlocksAction(),
    val staleDivItemsAction: MosaicStaleDivItemsAction = MosaicStaleDivItemsAction(),
    val scrollToBlockAction: MosaicScrollToBlockAction = MosaicScrollToBlockAction(),
    val retryLoadBlockAction: MosaicRetryLoadBlockAction = MosaicRetryLoadBlockAction(),
    val refreshDivBlockAction: MosaicRefreshDivBlockAction = MosaicRefreshDivBlockAction(),
)
