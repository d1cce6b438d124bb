/*
 * Turns Country entries into selectable list rows: the factory gives each Item a view type and
 * builds a holder that shows the flag and localized name, marks the selected entry and sends row
 * clicks to onCountryClick.
 */
package com.zennolix.android.ui.common.bindings

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zennolix.android.databinding.CountryItemBinding
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.setVisibleOrGone as setVisibleIf

class CountryBinding(
    private val onCountryClick: (Item) -> Unit
) : ItemAdapterFactory {

    data class Item(
        val country: Country,
        val isSelected: Boolean
    )

    /**
     * The type is the data-class hash of country plus isSelected, so a change in selection gives a
     * different type; anything that is not an Item maps to 0.
     */
    override fun getItemType(item: Any) = (item as? Item)?.hashCode() ?: 0
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> = CountryViewHolder(parent)

    private inner class CountryViewHolder(parent: ViewGroup) :
        BaseViewHolder<Item>(parent, R.layout.country_item) {

        private val binding = CountryItemBinding.bind(itemView)

        init {
            setOnClickListener(itemView, onCountryClick)
        }

        override fun bind(item: Item) {
            super.bind(item)
            binding.imageSelected.setVisibleIf(item.isSelected)
            binding.imageFlag.setImageDrawable(
                ContextCompat.getDrawable(ctx, item.country.flagIconId)
            )
            binding.textCountryName.setText(res.getString(item.country.nameId))
        }
    }
}
