/*
 * Builds the row views for RecycleTabLayout's adapter. Each row reports clicks with its tab and
 * adapter position, and marks itself selected when it matches the tab the layout currently holds.
 */
package com.zennolix.android.ui.common.recyclertablayout

import android.view.ViewGroup
import com.zennolix.android.databinding.TabItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class RecyclerTabBinding(
    private val onTabClick: (tab: RecycleTabLayout.Tab, index: Int) -> Unit,
    private val getSelectedTab: () -> RecycleTabLayout.Tab?
) : ItemAdapterFactory {
    override fun getItemType(item: Any): Int? {
        return if (item is RecycleTabLayout.Tab) {
            // Tab is a data class, so its hashCode comes from title and tag, and equal tabs share
            // a view type.
            item.hashCode()
        } else null
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return object : BaseViewHolder<RecycleTabLayout.Tab>(parent, R.layout.tab_item) {
            private val viewBinding = TabItemBinding.bind(itemView)

            init {
                setOnClickListener(itemView) {
                    onTabClick(it, bindingAdapterPosition)
                }
            }

            override fun bind(item: RecycleTabLayout.Tab) {
                super.bind(item)
                viewBinding.text1.text = item.title
                // Data-class equality means any tab with the same title and tag shows as selected.
                viewBinding.root.isSelected = getSelectedTab() == item
            }
        }
    }
}
