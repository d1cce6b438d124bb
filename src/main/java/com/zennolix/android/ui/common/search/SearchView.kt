/*
 * Builds on the suggestions search view by adding two more views: a background layer behind every
 * existing child, and a RecyclerView inside the search content wrapper.
 */
package com.zennolix.android.ui.common.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.inflateLayout
import com.lessy.android.R

class SearchView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SuggestionsSearchView(ctx, attrs, defStyle) {
    private var backgroundView: View = inflateLayout(R.layout.search_background, false)
    private var recyclerView: RecyclerView

    init {
        recyclerView = inflateLayout(R.layout.search_recycler) as RecyclerView

        // Index 0 puts the background beneath the views that the parent classes already added.
        addView(backgroundView, 0)
        viewBinding.searchContentWrapper.addView(recyclerView)
    }
}
