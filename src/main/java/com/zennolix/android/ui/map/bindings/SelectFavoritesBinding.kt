/*
 * Provides an adapter factory that claims FavoriteClickEvent items and builds a view holder for
 * the row with the choose-favorite-shops button. Tapping that button calls the constructor's
 * callback, which takes no arguments.
 */
package com.zennolix.android.ui.map.bindings

import android.view.ViewGroup
import com.zennolix.android.databinding.MapSelectFavoritesItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class SelectFavoritesBinding(private val onSelectFavoriteClick: () -> Unit) : ItemAdapterFactory {

    /**
     * Gives a FavoriteClickEvent item its own hash code as the item type, and gives null for every
     * other item.
     */
    override fun getItemType(item: Any) = (item as? FavoriteClickEvent)?.hashCode()

    override fun createViewHolder(parent: ViewGroup) = SelectFavoritesViewHolder(parent)

    inner class SelectFavoritesViewHolder(parent: ViewGroup) : BaseViewHolder<FavoriteClickEvent>(parent, R.layout.map_select_favorites_item) {

        private val viewBinding = MapSelectFavoritesItemBinding.bind(itemView)

        init {
            setOnClickListener(viewBinding.buttonChooseFavoriteShops) {
                onSelectFavoriteClick.invoke()
            }
        }
    }

    class FavoriteClickEvent
}
