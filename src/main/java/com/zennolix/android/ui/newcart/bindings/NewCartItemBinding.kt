/*
 * Turns cart entries into list rows and keeps them current as the list changes. CartListItem wraps
 * one cart entry with its check state, icon flag and place in a group, and its diff methods decide
 * whether a row is kept, fully rebound or only gets a count update. NewCartItemViewHolder fills
 * the row's views from that item and wires clicks back to the three callbacks given to the
 * factory. Every holder built by one factory shares the same grayscale matrix and check icons, and
 * each holder builds its swipe controller on first use.
 */
package com.zennolix.android.ui.newcart.bindings

import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup

import com.zennolix.android.model.DateUtils2
import com.zennolix.android.ui.common.ImageSize
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.newcart.swipe.SwipeController
import com.zennolix.android.ui.newcart.swipe.SwipeHintView
import com.zennolix.android.ui.newcart.swipe.SwipeItemHolder
import com.zennolix.android.databinding.NewCartItemBinding as NewCartItemViewBinding

import com.lessy.android.R

import app.cart.CartItem2
import app.cart.Side
import app.cart.currencyPositionOrDefault
import app.cart.currencySymbolOrDefault
import app.cart.groups.BaseCartGroup
import app.cart.list.CartTextFormatter
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.image.dpToPxRes
import app.image.getAppComponent
import app.image.getTintedVectorDrawable
import app.image.getViewColor
import app.image.loadDimen
import app.image.loadUrl
import app.image.setVisibleOrGone
import app.image.withFade
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.metrics2.NetworkConfigs
import app.recycler.DefaultItemDiffCallback
import app.recycler.DiffItem
import app.recycler.ItemDiffCallback
import app.transform.CircleTransformation
import app.transform.CornerTransformation
import app.util.TextFormatter

class NewCartItemBinding(
    res: Resources,
    private val time: DateUtils2,
    private val onCartItemClick: (item: CartListItem) -> Unit = {},
    private val onCartItemCheck: (item: CartListItem) -> Unit = {},
    private val onCartChangeCountClick: (item: CartListItem) -> Unit = {},
    private val isEditEnabled: Boolean = true
) : ItemAdapterFactory {
    // Shared by every holder of this factory, so checked rows are desaturated from one matrix
    // instead of building a new one per bind.
    private val grayscaleMatrix = ColorMatrix()
    // Both icons are loaded once here and handed to each holder, so all rows show the same
    // drawable objects.
    private val checkOnIcon = res.getTintedVectorDrawable(R.drawable.ic_new_cart_check_on)
    private val checkOffIcon = res.getTintedVectorDrawable(R.drawable.ic_new_cart_check_off)

    init {
        // Saturation 0 turns the matrix into a full grayscale filter. It is applied to the
        // retailer logo and the item picture when a row is checked.
        grayscaleMatrix.setSaturation(0f)
    }

    // Carries the new count and the unit price (priceNew), not the total. The holder works out the
    // total itself.
    data class CountChangedPayload(val newCount: Int, val newPrice: Float)

    // The group fields are private and are exposed only through the NewCartItemLayout properties
    // below: positionInGroup as topOffset and groupPosition as bottomOffset.
    class CartListItem(
        val cartItem: CartItem2,
        val isChecked: Boolean,
        val isShowIcon: Boolean,
        private val group: BaseCartGroup,
        private val groupItemType: NewCartItemPosition,
        private val positionInGroup: Int,
        private val groupPosition: Int
    ) : NewCartItemLayout, DiffItem<CartListItem>, MetricsTrackable {
        override val itemData: BaseCartGroup get() = group
        override val position: NewCartItemPosition get() = groupItemType
        override val topOffset: Int get() = positionInGroup
        override val bottomOffset: Int get() = groupPosition

        /**
         * Identity check: the same cart entry, matched by id only. hasSameContent below compares
         * contents.
         */
        override fun isSameItem(oldItem: CartListItem): Boolean {
            return oldItem.cartItem.id == cartItem.id
        }

        /**
         * Compares the cart entry, icon flag, row position and check state. Group and offsets are
         * left out, so a row that only moves within its group counts as unchanged content.
         */
        override fun hasSameContent(oldItem: CartListItem): Boolean {
            return cartItem == oldItem.cartItem
                && isShowIcon == oldItem.isShowIcon
                && position == oldItem.position
                && cartItem.count == oldItem.cartItem.count
                && isChecked == oldItem.isChecked
        }

        // Only the count changed: the holder rebinds price and count alone.
        override fun getChangePayload(oldItem: CartListItem): Any? = when {
            // A payload is chosen only when the count is the sole difference among these fields.
            // For example, count 2 to 3 with everything else equal gives CountChangedPayload(3,
            // priceNew). Any other change returns Unit, which partialBind answers with a full
            // bind.
            oldItem.cartItem.count != cartItem.count
                && oldItem.isShowIcon == isShowIcon
                && oldItem.position == position
                && isChecked == oldItem.isChecked -> CountChangedPayload(cartItem.count, cartItem.priceNew)
            else -> Unit
        }

        override val diffCallback: ItemDiffCallback<*>
            get() = DefaultItemDiffCallback

        override val trackingTraits: MetricsTrackingTraits get() {
            // Header rows use the retry config and every other position uses the plain one.
            return when (position) {
                NewCartItemPosition.HEADER -> NetworkConfigs.retryConfig
                else -> NetworkConfigs.plainConfig
            }
        }

        override fun toString(): String {
            return "Item(cartItem=$cartItem, isChecked=$isChecked, isShowIcon=$isShowIcon, group=$group, " +
                "groupItemType=${position}, positionInGroup=${topOffset}, groupPosition=${bottomOffset})"
        }

        /**
         * Checks the same seven values that hashCode mixes, so equal items always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CartListItem) return false

            if (cartItem != other.cartItem) return false
            if (isChecked != other.isChecked) return false
            if (isShowIcon != other.isShowIcon) return false
            if (itemData != other.itemData) return false
            if (position != other.position) return false
            if (topOffset != other.topOffset) return false
            if (bottomOffset != other.bottomOffset) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cartItem.hashCode()
            result = 31 * result + (if (isChecked) 1 else 0)
            result = 31 * result + (if (isShowIcon) 1 else 0)
            result = 31 * result + itemData.hashCode()
            result = 31 * result + position.hashCode()
            result = 31 * result + topOffset
            result = 31 * result + bottomOffset
            return result
        }
    }

    // The view type is the item's own hash, so only items that are equal share a type. Objects
    // that are not CartListItem give null.
    override fun getItemType(item: Any) = (item as? CartListItem)?.hashCode()

    override fun createViewHolder(parent: ViewGroup) =
        NewCartItemViewHolder(parent)

    inner class NewCartItemViewHolder(parent: ViewGroup) :
        BaseGroupTypeViewHolder<CartListItem>(parent, R.layout.new_cart_item), SwipeItemHolder {

        private val viewBinding = NewCartItemViewBinding.bind(containerView)
        // The image loader used for both pictures is taken from the app component once per holder.
        private val picasso = ctx.getAppComponent().pushManager.get()

        // Built on first use of swipeController and not synchronized, so it must be reached from
        // one thread only.
        private val controller by lazy(LazyThreadSafetyMode.NONE) {
            SwipeController(
                this,
                viewBinding.cartItemContainer,
                viewBinding.root
            )
        }

        init {
            // Tapping the row is always wired. The checkbox and count taps are wired only when
            // editing is enabled, which matches bindCheckbox hiding the checkbox otherwise.
            setOnClickListener(viewBinding.cartItemContainer) { onCartItemClick.invoke(it) }
            if (isEditEnabled) {
                setOnClickListener(viewBinding.imageCartItemCheck) { onCartItemCheck.invoke(it) }
                setOnClickListener(viewBinding.textCartItemCountContainer) { onCartChangeCountClick.invoke(it) }
            }
            setSwipeHintClickListeners()
        }

        // Each part sets every view state it touches in both branches, so a recycled holder keeps
        // nothing from its previous item.
        override fun bind(item: CartListItem) {
            super.bind(item)

            bindRetailerPic(item)
            bindCartItemPic(item)
            bindDate(item)
            bindPriceAndCount(item)

            bindTitle(item)
            bindDiscountAndQuantity(item)
            bindCheckbox(item)
        }

        override fun partialBind(item: CartListItem, payloads: List<Any>) {
            // Any swipe offset left over is cleared before rebinding, on both the partial and the
            // full path.
            resetSwipeContent()
            // Only the first payload is read. An empty list would throw here, so callers must
            // reach this method only with at least one payload.
            when (val payload = payloads.first()) {
                is CountChangedPayload -> bindPriceAndCount(
                    payload.newPrice,
                    payload.newCount,
                    item.cartItem.currencySymbolOrDefault(),
                    item.cartItem.currencyPositionOrDefault()
                )
                else -> bind(item)
            }
        }

        private fun bindRetailerPic(item: CartListItem) {
            // The logo shows only when the retailer has a logo URL and the item asks for an icon.
            // Otherwise the view is gone and no image is requested.
            val showLogo = item.cartItem.retailer.logoUrl.isNotEmpty() &&
                item.isShowIcon

            viewBinding.imageRetailPic.setVisibleOrGone(showLogo)

            if (!showLogo) return

            // The filter is cleared for unchecked rows so that a recycled view does not stay gray.
            viewBinding.imageRetailPic.colorFilter =
                if (item.isChecked) {
                    ColorMatrixColorFilter(grayscaleMatrix)
                } else {
                    null
                }

            picasso.loadUrl(item.cartItem.retailer.logoUrl)
                .transform(CircleTransformation(0))
                .into(viewBinding.imageRetailPic)
        }

        private fun bindCartItemPic(item: CartListItem) {
            // Same gray-or-clear rule as the logo, applied every time because this picture is
            // always shown.
            viewBinding.imageCartItemPic.colorFilter =
                if (item.isChecked) {
                    ColorMatrixColorFilter(grayscaleMatrix)
                } else {
                    null
                }

            // The target size comes from the row's dimension resource, and the 8 dp corner radius
            // is converted to pixels for the current screen.
            picasso.loadDimen(res, item.cartItem.imageUrl, R.dimen.newCartItemPicSize, ImageSize.ITEM)
                .withFade(true)
                .transform(CornerTransformation(res.dpToPxRes(8)))
                .fit()
                .into(viewBinding.imageCartItemPic)
        }

        private fun bindPriceAndCount(item: CartListItem) {
            // A row counts as inactive when it is checked or when the entry has expired at the
            // current time. The same test decides the styling in bindDiscountAndQuantity.
            val isInactive = item.isChecked || item.cartItem.isExpired(time.currentCalendar())
            CartTextFormatter.setPriceTextColor(!isInactive, viewBinding.textCartItemPrice)
            bindPriceAndCount(
                item.cartItem.priceNew,
                item.cartItem.count,
                item.cartItem.currencySymbolOrDefault(),
                item.cartItem.currencyPositionOrDefault()
            )
        }

        private fun bindPriceAndCount(
            price: Float,
            count: Int,
            currencySymbol: String,
            currencyPosition: Side
        ) {
            // The price view shows the unit price, while the count label gets both the count and
            // this total. For example, a unit price of 2.5 with count 3 feeds the product of the
            // two into the label.
            val totalPrice = TextFormatter.multiplyPrices(price, count.toFloat())

            viewBinding.textCartItemPrice.text =
                TextFormatter.formatPrice(price, currencySymbol, currencyPosition)

            viewBinding.textCartItemCount.text =
                CartTextFormatter.formatCountLabel(ctx, count, totalPrice, currencySymbol, currencyPosition)
        }

        private fun bindTitle(item: CartListItem) {
            viewBinding.textCartItemTitle.apply {
                setText(item.cartItem.description)
                // Checked rows get the disabled title color, and unchecked rows get the primary
                // text color.
                setTextColor(
                    viewBinding.textCartItemTitle.getViewColor(
                        if (item.isChecked) {
                            R.color.newCartDisabledTitleColor
                        } else {
                            R.color.textLightBgPrimary
                        }
                    )
                )
            }
        }

        private fun bindDate(item: CartListItem) {
            // The offer period is formatted against the current calendar. When it comes back
            // empty, the date view is hidden below.
            val date = TextFormatter.formatOfferPeriod(
                ctx,
                time.currentCalendar(),
                item.cartItem.dateStartCalendar,
                item.cartItem.dateEndCalendar
            )

            viewBinding.textDate.apply {
                this.text = date
                setTextColor(
                    getViewColor(
                        if (item.isChecked) {
                            R.color.textLightBgQuaternary
                        } else {
                            R.color.textLightBgPrimary
                        }
                    )
                )
            }.setVisibleOrGone(date.isNotEmpty())
        }

        private fun bindDiscountAndQuantity(item: CartListItem) {
            // Old price, discount label, package quantity and calculated unit price are all
            // combined into one label, built in this view's own context.
            val label = CartTextFormatter.buildPriceLabel(
                viewBinding.textCartItemDiscountPriceQuantity.context,
                item.cartItem.discountLabel,
                item.cartItem.priceOld,
                item.cartItem.quantity,
                item.cartItem.quantityUnit,
                item.cartItem.calculatedPrice.price,
                item.cartItem.calculatedPrice.quantity,
                item.cartItem.calculatedPrice.quantityUnit,
                item.isChecked || item.cartItem.isExpired(time.currentCalendar()),
                item.cartItem.currencySymbolOrDefault(),
                item.cartItem.currencyPositionOrDefault()
            )

            viewBinding.textCartItemDiscountPriceQuantity.text = label
        }

        private fun bindCheckbox(item: CartListItem) {
            viewBinding.imageCartItemCheck.run {
                // The checkbox is hidden when editing is off, but its icon is still set so the
                // state is correct if the flag were shown.
                setVisibleOrGone(isEditEnabled)
                setImageDrawable(
                    if (item.isChecked) {
                        // These are the factory's shared icons, picked by check state.
                        checkOnIcon
                    } else {
                        checkOffIcon
                    }
                )
            }
        }

        override val swipeController: SwipeController
            get() = controller

        // The root binding doubles as the swipe hint view, while the inner container is the view
        // that moves over the background.
        override val swipeView: SwipeHintView
            get() = viewBinding.root

        override val viewForBackground: View
            get() = viewBinding.cartItemContainer
    }

}
