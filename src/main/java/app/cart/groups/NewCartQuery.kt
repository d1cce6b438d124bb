/*
 * Immutable query in which each action copies the values and raises updateModCount.
 */
package app.cart.groups

data class NewCartQuery(
  val updateModCount: Int = 0,
  val groupBySegment: Boolean = false,
  val uiState: NewCartState? = null,
  val createShareAction: CreateShareAction = CreateShareAction()
)
