/*
 * Immutable input for each NewWelvoFenViewModel load; counters signal one-shot actions.
 */
package newcart.share

data class NewWelvoFenQuery(
    val shareIdUpdateAction: ShareIdUpdateAction = ShareIdUpdateAction(),
    val addItemsToCartModCount: Int = 0,
    val groupBySegment: Boolean = false,
    val uiState: NewWelvoFenState? = null
)
