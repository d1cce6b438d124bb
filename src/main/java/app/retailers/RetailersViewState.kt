/*
 * Immutable snapshot of the retailers screen. Every change yields a new instance through copy,
 * which carries scrollToPosition across by assigning it to the new instance's delegate.
 */
package app.retailers

import app.util.LastValueDelegate
import com.zennolix.android.ui.retailers.RetailersScrollTo
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding.Item as AliasItem
import com.zennolix.android.ui.retailers.bindings.RetailersHeaderAliasBinding.Item as HeaderAliasItem

class RetailersViewState(
        val items: List<Any> = listOf(),
        val headerItems: List<HeaderAliasItem> = listOf(),
        val selectedTag: String = "All"
) {
        var scrollToPosition: RetailersScrollTo? by LastValueDelegate<RetailersScrollTo?>(null)

        fun copy(
                items: List<Any> = this.items,
                headerItems: List<HeaderAliasItem> = this.headerItems,
                selectedTag: String = this.selectedTag,
                scrollToPosition: RetailersScrollTo? = this.scrollToPosition
        ): RetailersViewState {
                return RetailersViewState(items, headerItems, selectedTag).also { it.scrollToPosition = scrollToPosition }
        }

        fun selectTag(tag: String): RetailersViewState {
                // Needs both an alias row and a header with the tag. For "All", which the builder
                // gives no alias row, or for an unknown tag, the same state comes back unchanged.
                val index = items.indexOfFirst { item -> (item as? AliasItem)?.tag == tag }
                val headerIndex = headerItems.indexOfFirst { headerItem -> headerItem.tag == tag }

                return if (index != -1 && headerIndex != -1) {
                        // Example: a tag whose header is third and whose alias row sits at index
                        // 40 gives RetailersScrollTo(2, 40).
                        copy(selectedTag = tag).also { it.scrollToPosition = RetailersScrollTo(headerIndex, index) }
                } else this
        }

        fun withItems(headerItems: List<HeaderAliasItem>, items: List<Any>): RetailersViewState {
                return copy(items = items, headerItems = headerItems, scrollToPosition = scrollToPosition)
        }

        fun withSelectedTag(tag: String) = copy(selectedTag = tag, scrollToPosition = scrollToPosition)

}
