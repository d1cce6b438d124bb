/*
 * Builds view holders for the selectable alias chips in the retailers header. Selection is not
 * stored here: each bind asks getSelectedHeaderTag and styles the chip as selected when its tag
 * matches. A change of selection therefore shows only once the affected rows are bound again. A
 * tap anywhere on the chip sends that item's tag to onAliasClicked.
 */
package com.zennolix.android.ui.retailers.bindings

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zennolix.android.databinding.RetailersHeaderAliasItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.getResourceColor
import app.util.CrashLogger

class RetailersHeaderAliasBinding(
    private val getSelectedHeaderTag: () -> String,
    private val onAliasClicked: (String) -> Unit
) : ItemAdapterFactory {

    /**
     * Non-Item values return null. An Item's view type is the data-class hash of its tag and
     * alias.
     */
    override fun getItemType(item: Any): Int? {
        val itemCast = item as? Item ?: return null

        return itemCast.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>(parent, R.layout.retailers_header_alias_item) {

            private val viewBinding = RetailersHeaderAliasItemBinding.bind(containerView)

            init {
                // Only the tag is passed on, not the whole item.
                setOnClickListener(containerView) { onAliasClicked.invoke(it.tag) }
            }

            override fun bind(item: Item) {
                super.bind(item)
                viewBinding.textAlias.text = item.alias

                // The log line calls the supplier too, so it runs twice per bind.
                CrashLogger.d { "SELECTED TAG BIND =" + getSelectedHeaderTag() }

                //check selected tag and update views
                val isSelected = item.tag == getSelectedHeaderTag.invoke()
                val backgroundRes = if (isSelected) {
                    R.drawable.bg_retailers_header_alias_selected
                } else {
                    R.drawable.bg_retailers_header_alias
                }
                viewBinding.textAlias.background = ContextCompat.getDrawable(ctx, backgroundRes)

                // The text colour follows the same flag as the background, so the two always
                // switch together.
                val textColorRes = if (isSelected) {
                    R.color.textDarkBgPrimary
                } else {
                    R.color.textLightBgPrimary
                }
                val textColor = res.getResourceColor(textColorRes)
                viewBinding.textAlias.setTextColor(textColor)
            }
        }
    }

    data class Item(
        val tag: String,
        val alias: String
    )
}
