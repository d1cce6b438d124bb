/*
 * Adds a suggestions panel and list to the simple search view, with their visibility driven by
 * focus, the suggestions marker and the adapter's item count; every refresh goes through
 * updateLayout.
 */
package com.zennolix.android.ui.common.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.common.setVisible
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

open class SuggestionsSearchView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : SimpleSearchView(ctx, attrs, defStyle) {
    private var suggestions: SuggestionsMarker? = null

    private var suggestionsView: View? = null
    private var suggestionsRecycler: RecyclerView? = null
    private val suggestionsAdapter = BaseRecyclerAdapter()

    override fun updateLayout() {
        super.updateLayout()

        // The base init calls this override before this class's fields are initialized, so these
        // early returns also keep it away from the still-null adapter.
        val suggestionsView = suggestionsView ?: return
        val suggestionsRecycler = suggestionsRecycler ?: return

        // For example, with suggestions set, the field focused and no items, the panel shows but
        // the list stays hidden.
        val showSuggestions = suggestions != null && isSearchFocused
        val hasItems = suggestionsAdapter.itemCount > 0

        suggestionsView.let {
            it.setVisible(showSuggestions)
        }
        suggestionsRecycler.let {
            it.setVisible(showSuggestions && hasItems)
        }
    }

    fun setSuggestionsItems(items: List<Any>) {
        // This throws unless suggestions was set; after the items are stored, the layout is
        // refreshed so the list follows the new item count.
        val suggestions = suggestions
                ?: throw IllegalStateException("can't set suggestion items, if suggestions was not enabled")
        suggestionsAdapter.setItems(items)
        updateLayout()
    }
}
