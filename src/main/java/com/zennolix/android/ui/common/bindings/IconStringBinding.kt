/*
 * Adapter factory for Payload items. It claims an item by giving it a type and builds an
 * IconStringViewHolder that is handed this factory, from which the holder can reach onClick.
 */
package com.zennolix.android.ui.common.bindings

import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory

/** Rows of one text each (common_list_item); a tap hands the row's payload to onClick. */
class IconStringBinding(val onClick: (Payload) -> Unit) : ItemAdapterFactory {

    /**
     * Anything that is not a Payload gets null. Payload keeps the default hashCode, so the type
     * depends on the instance.
     */
    override fun getItemType(item: Any): Int? = (item as? Payload)?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> = IconStringViewHolder(parent, this)

    class Payload {
        val message: String? = null
    }

    companion object {

        @JvmStatic
        fun createCallback(binding: IconStringBinding): Function1<*, *> {
            throw NullPointerException()
        }
    }
}
