/*
 * Gives each retailer info item one grid span and every other item, null included, FULL_SIZE_SPAN
 * spans.
 */
package com.zennolix.android.ui.retailers

import androidx.recyclerview.widget.GridLayoutManager
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding

class RetailersSpanSpanLookup(
    private val adapter: BaseRecyclerAdapter
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val spanSize = when (adapter.getItem(position)) {
            is RetailerInfoItemBinding.RetailerInfoItem -> ONE_SIZE_SPAN
            else -> FULL_SIZE_SPAN
        }
        return spanSize
    }

    companion object {
        private const val ONE_SIZE_SPAN = 1
        /**
         * This fills a whole row only when the GridLayoutManager has exactly 3 spans. With more
         * spans, these items share a row.
         */
        private const val FULL_SIZE_SPAN = 3
    }
}
