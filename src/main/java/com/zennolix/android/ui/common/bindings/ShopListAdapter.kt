/*
 * Binds shop and retailer entries into list rows through one adapter factory that picks between
 * two view holders. Each Item carries a retailer and a shop, either of which may be the empty
 * placeholder, and the holders use the resulting hasRetailer and hasShop flags to decide which
 * texts, icons and dots appear. The ViewMode passed at construction shapes the card holder's
 * layout once, at creation, while BackgroundMode is applied again on every bind. Clicks are sent
 * to onItemClick together with the row position read at the moment of the click.
 */
package com.zennolix.android.ui.common.bindings

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.build.UiHelpers
import app.image.applyTextStyle
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.getResourceColor
import app.image.loadImage
import app.image.setHiddenOrGone
import app.util.TextFormatter
import com.zennolix.android.databinding.MapSelectShopBinding
import com.zennolix.android.databinding.ShopBinding
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.lessy.android.R
import deeplinks.DeepLinks

class ShopListAdapter(ctx: Context, private val time: TimeSource, private val viewMode: ViewMode, private val placeholderErrorDrawableProvider: PlaceholderDrawableFactory, private val onItemClick: (Item, Int) -> Unit, private val isMapSelect: Boolean = false) : ItemAdapterFactory {
    /**
     * Loaded once and shared by every card-mode row as the icon background.
     */
    private val outlineDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_map_retailer_image_outline)

    enum class ViewMode { List, Card }

    enum class BackgroundMode { NONE, RECT, ROUND }

    data class Item(
        val retailer: Retailer,
        val shop: Shop,
        val totalCount: Int,
        val distance: Double,
        val backgroundMode: BackgroundMode = BackgroundMode.NONE
    ) {

        /**
         * Both flags use != (equals) against the empty placeholders, so an item can have a shop, a
         * retailer, both or neither.
         */
        val hasRetailer = retailer != Retailer.empty
        val hasShop = shop != Shop.empty()

        /**
         * A shop takes precedence over a retailer. An item with both yields the shop link, and an
         * item with neither falls back to the default link.
         */
        fun buildDeepLink(parentUi: RootUi): DeepLinkUri =
            if (hasShop) {
                DeepLinks.shopLink(parentUi, shop.id)
            } else if (hasRetailer) {
                DeepLinks.retailerLink(parentUi, retailer.id)
            } else {
                DeepLinks.defaultLink(parentUi, false)
            }
    }

    /**
     * The type is the Int sum of the two id hash codes, which wraps on overflow. Any object that
     * is not an Item gets null.
     */
    override fun getItemType(item: Any): Int? = (item as? Item)?.run { shop.id.hashCode() + retailer.id.hashCode() }

    /**
     * With isMapSelect set, the map holder is used whatever the viewMode.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> =
            if (!isMapSelect) CardViewHolder(parent) else MapSelectViewHolder(parent)

    inner class CardViewHolder(parent: ViewGroup) : BaseViewHolder<Item>(parent, R.layout.shop) {
        private val binding = ShopBinding.bind(itemView)

        // The layout changes happen only here, because viewMode is fixed for the adapter. bind
        // never reverts them, so a recycled card holder keeps the large layout.
        init {
            // bindingAdapterPosition is read when the click happens, not when the holder is
            // created.
            setOnClickListener(itemView) { onItemClick(it, bindingAdapterPosition) }
            if (viewMode == ViewMode.Card) {
                applyLargeImageLayout()
            }
        }

        private fun updateBackground(item: Item) {
            // NONE sets the background to null, which clears a drawable left over from an earlier
            // bind of a recycled row. RECT builds a new ColorDrawable each time.
            binding.root.background = when (item.backgroundMode) {
                BackgroundMode.ROUND -> ContextCompat.getDrawable(ctx, R.drawable.bg_map_shop_bottom_round)
                BackgroundMode.RECT -> ColorDrawable(res.getResourceColor(R.color.white))
                else -> null
            }
        }

        private fun applyLargeImageLayout() = binding.run {
            imageShopRetailerPic.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = res.getDimenPixels(R.dimen.retailerLargePicSize)
                height = res.getDimenPixels(R.dimen.retailerLargePicSize)
                topMargin = res.dpToPxRes(4)
            }
            // The constraints are cloned from the current root so that only the address start edge
            // changes. It is re-anchored to the icon's start edge, and leftMargin is set to 0
            // below so the two edges line up exactly.
            val constraints = ConstraintSet().also { it.clone(root) }
            constraints.connect(R.id.textShopAddress, ConstraintSet.START, R.id.imageShopRetailerPic, ConstraintSet.START)
            constraints.applyTo(root)
            textShopAddress.applyTextStyle(R.style.Text16_LightBgPrimary)
            textShopAddress.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = res.dpToPxRes(12)
                bottomMargin = res.dpToPxRes(16)
                leftMargin = 0
            }
            textShopRetailer.applyTextStyle(R.style.Text20_Medium_LightBgPrimary)
            bottomDivider.setHiddenOrGone(false)
        }

        override fun bind(item: Item) = binding.run {
            updateBackground(item)
            // A retailer without a concrete shop shows the catalog hint instead of the offers count
            val isRetailerPage = item.hasRetailer && !item.hasShop
            // Every view is reset on each bind, so no state from a previous item survives
            // recycling.
            textShopRetailer.apply {
                text = item.retailer.takeIf { item.hasRetailer }?.title ?: ""
                setHiddenOrGone(item.hasRetailer)
            }
            textShopAddress.apply {
                // The style is chosen here on every bind. In card mode this replaces the style set
                // by applyLargeImageLayout.
                applyTextStyle(if (item.hasRetailer) R.style.Text16_LightBgPrimary else R.style.Text13_LightBgPrimary)
                val address = item.shop.takeIf { item.hasShop }?.address ?: ""
                text = address
                setHiddenOrGone(address.isNotBlank())
            }

            textShopDistance.apply {
                text = if (item.hasShop) TextFormatter.formatDistance(res, item.distance) else ""
                setHiddenOrGone(item.hasShop)
            }
            // This must run after the distance text is set, because the dot follows whatever text
            // the line above left. For an item without a shop the text is empty.
            textShopDistanceDot.setHiddenOrGone(textShopDistance.text.isNotEmpty())

            // For example, an item with a retailer and no shop gets an empty address, distance and
            // hours, and shows the catalog string. An item with neither still gets the count
            // subtitle from totalCount.
            textShopOffers.text = if (isRetailerPage) {
                res.getString(R.string.mapOffersRetailerCatalog)
            } else {
                UiHelpers.getOffersSubtitle(res, item.totalCount)
            }

            textShopHours.apply {
                text = item.takeIf { it.hasShop }?.let { Shop.resolve(it.shop.openHours, time).toDisplayString(res) } ?: ""
                setHiddenOrGone(item.hasShop)
            }
            textShopHoursDot.setHiddenOrGone(textShopHours.text.isNotEmpty())

            imageShopRetailerPic.let {
                // The size resource passed to loadImage matches the one the card layout uses for
                // the icon's width and height.
                it.loadImage(item.retailer.iconUrl, if (viewMode == ViewMode.Card) R.dimen.retailerLargePicSize else R.dimen.retailerMiniPicSize, placeholderErrorDrawableProvider)
                it.background = if (viewMode == ViewMode.Card) outlineDrawable else null
                it.setHiddenOrGone(item.hasRetailer)
            }
            // Makes the run block, and so bind, evaluate to Unit.
            Unit
        }
    }

    /**
     * Binds a reduced row: only the background, address, distance with its dot, and hours.
     * Retailer name, offers and icon are not touched.
     */
    inner class MapSelectViewHolder(parent: ViewGroup) : BaseViewHolder<Item>(parent, R.layout.map_select_shop) {
        private val binding = MapSelectShopBinding.bind(itemView)

        init {
            setOnClickListener(itemView) { onItemClick(it, bindingAdapterPosition) }
        }

        private fun updateBackground(item: Item) {
            binding.root.background = when (item.backgroundMode) {
                BackgroundMode.ROUND -> ContextCompat.getDrawable(ctx, R.drawable.bg_map_shop_bottom_round)
                BackgroundMode.RECT -> ColorDrawable(res.getResourceColor(R.color.white))
                else -> null
            }
        }

        /**
         * The order here matches the card holder, with the distance dot set after the distance
         * text.
         */
        override fun bind(item: Item) = binding.run {
            updateBackground(item)
            textShopAddress.apply {
                val address = item.shop.takeIf { item.hasShop }?.address ?: ""
                text = address
                setHiddenOrGone(address.isNotBlank())
            }

            textShopDistance.apply {
                text = if (item.hasShop) TextFormatter.formatDistance(res, item.distance) else ""
                setHiddenOrGone(item.hasShop)
            }
            textShopDistanceDot.setHiddenOrGone(textShopDistance.text.isNotEmpty())

            textShopHours.apply {
                text = item.takeIf { it.hasShop }?.let { Shop.resolve(it.shop.openHours, time).toDisplayString(res) } ?: ""
                setHiddenOrGone(item.hasShop)
            }

            Unit
        }
    }
}
