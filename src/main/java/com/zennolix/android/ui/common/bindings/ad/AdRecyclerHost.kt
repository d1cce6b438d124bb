/*
 * Declares a contract for an object that exposes a RecyclerView together with its
 * BaseRecyclerAdapter.
 */
package com.zennolix.android.ui.common.bindings.ad

import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

interface AdRecyclerHost {
    val recyclerView: RecyclerView
    val adapter: BaseRecyclerAdapter
}
