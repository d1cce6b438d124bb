/*
 * Binds city entries into rows of a list: the delegate holds the callbacks, and each holder it
 * creates shows the name, region and state icons, then picks a rounded background from the row's
 * position. Selected, located and last-in-list state come from the callbacks on every bind rather
 * than being stored, so rebinding a row reflects their current answers.
 */
package com.zennolix.android.ui.cities

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zennolix.android.databinding.PlaceItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.dpToPxRes
import ui.common.setVisible
import app.suggest.GeoLocationInfo

class CityItemDelegate(
    private val onItemClick: (GeoLocationInfo) -> Unit,
    private val isSelectedCity: (GeoLocationInfo) -> Boolean,
    private val isLocatedCity: (GeoLocationInfo) -> Boolean,
    private val isLastCityInList: (GeoLocationInfo) -> Boolean,
    private val isSingleCityIsList: () -> Boolean
) : ItemAdapterFactory {
    /**
     * Each city's hash code is its view type, so cities with equal hashes share a type; any other
     * item gives null.
     */
    override fun getItemType(item: Any): Int? = (item as? GeoLocationInfo)?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<GeoLocationInfo> = CityViewHolder(parent)

    private inner class CityViewHolder(parent: ViewGroup) : BaseViewHolder<GeoLocationInfo>(parent, R.layout.place_item) {
        private val binding = PlaceItemBinding.bind(itemView)

        init {
            setOnClickListener(itemView) { onItemClick(it) }
        }

        private fun updateBackground(item: GeoLocationInfo) {
            // Checks run in order: a lone city gets the island shape even though it is both first
            // and last, and position 0 wins over the last-city check. With three cities, rows 0, 1
            // and 2 get top, middle and bottom.
            val backgroundResId = when {
                isSingleCityIsList() -> R.drawable.bg_island_block
                bindingAdapterPosition == 0 -> R.drawable.bg_cities_place_top
                isLastCityInList(item) -> R.drawable.bg_cities_place_bottom
                else -> R.drawable.bg_cities_place_middle
            }
            binding.root.background = ContextCompat.getDrawable(ctx, backgroundResId)
        }

        override fun bind(item: GeoLocationInfo) {
            binding.textPlaceName.text = item.name
            // Shift the name down when there is no region text under it
            binding.textPlaceName.translationY =
                if (item.region.isBlank()) res.dpToPxRes(8).toFloat() else 0f
            binding.textRegionName.text = item.region
            binding.imageSelected.setVisible(isSelectedCity(item))
            // The located icon shows only for an unselected city, so it never appears together
            // with the selected icon.
            binding.imageLocated.setVisible(!isSelectedCity(item) && isLocatedCity(item))
            updateBackground(item)
        }
    }
}
