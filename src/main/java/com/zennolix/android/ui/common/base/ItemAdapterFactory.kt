/*
 * Contract for creating view holders and mapping an item to its view type, which may be null.
 */
package com.zennolix.android.ui.common.base

import android.view.ViewGroup

interface ItemAdapterFactory {

    fun createViewHolder(parent: ViewGroup): BaseViewHolder<*>

    fun getItemType(item: Any): Int?
}
