/*
 * Builds the discount row of a cart group, which shows the price and the discount sum in the
 * item's currency and colours its texts by the checked state. Diffing compares the amounts
 * approximately and compares the checked flag exactly. When only the amounts change,
 * getChangePayload hands a PriceAndDiscountChanged to partialBind, which rewrites just the two
 * values. When isChecked changes, the payload makes partialBind rebind everything.
 */
package com.zennolix.android.ui.newcart.bindings

import android.view.ViewGroup
import app.cart.Side
import app.cart.groups.BaseCartGroup
import app.cart.list.CartTextFormatter
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.recycler.DiffItem
import app.util.NumericHelper
import app.util.TextFormatter
import com.zennolix.android.databinding.NewCartDiscountItemBinding
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

class NewCartDiscountBinding : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseGroupTypeViewHolder<Item> {
        return object : BaseGroupTypeViewHolder<Item>(
            parent, R.layout.new_cart_discount_item
        ) {
            private val viewBinding = NewCartDiscountItemBinding.bind(containerView)

            private fun bindPriceAndDiscount(
                price: Float,
                discountSum: Float,
                currency: String,
                currencyPosition: Side
            ) {
                with(viewBinding) {
                    textPriceValue.text = TextFormatter.formatPrice(price, currency, currencyPosition)
                    textDiscountSumValue.text = TextFormatter.formatPrice(discountSum, currency, currencyPosition)
                }
            }

            override fun bind(item: Item) {
                super.bind(item)
                bindPriceAndDiscount(item.price, item.discountSum, item.currency, item.currencyPosition)
                with(viewBinding) {
                    // Each of the three texts gets the same colour call, made with the negated
                    // checked flag.
                    CartTextFormatter.setPriceTextColor(!item.isChecked, textPriceTitle)
                    CartTextFormatter.setPriceTextColor(!item.isChecked, textPriceValue)
                    CartTextFormatter.setPriceTextColor(!item.isChecked, textDiscountSumValue)
                }
            }

            override fun partialBind(item: Item, payloads: List<Any>) {
                // Only the first payload is read. For example, if the price goes from 10 to 12
                // while isChecked stays the same, the payload carries 12 and the current discount,
                // and the colours stay as they were. A Unit payload, or no payload at all, falls
                // through to a full bind.
                when (val payload = payloads.firstOrNull()) {
                    is PriceAndDiscountChanged -> bindPriceAndDiscount(
                        payload.newPrice,
                        payload.newDiscount,
                        item.currency,
                        item.currencyPosition
                    )
                    else -> bind(item)
                }
            }
        }
    }

    override fun getItemType(item: Any): Int? {
        return (item as? Item)?.hashCode()
    }

    private data class PriceAndDiscountChanged(
        val newPrice: Float,
        val newDiscount: Float
    )

    data class Item(
        val discountSum: Float,
        val price: Float,
        val currency: String,
        val currencyPosition: Side,
        val isChecked: Boolean,
        private val group: BaseCartGroup,
        private val positionInGroup: Int,
        private val groupPosition: Int,
        private val key: Any
    ) : NewCartItemLayout, DiffItem<Item> {

        override val itemData: BaseCartGroup get() = group
        override val topOffset: Int get() = positionInGroup
        override val bottomOffset: Int get() = groupPosition

        /**
         * The position is always TAIL, so the base holder gives this row the bottom-rounded
         * drawable.
         */
        override val position: NewCartItemPosition
            get() = NewCartItemPosition.TAIL

        /**
         * When isChecked flips, this returns Unit, so partialBind takes its else branch and
         * recolours the texts through bind.
         */
        override fun getChangePayload(oldItem: Item): Any? = if (oldItem.isChecked == isChecked) {
            PriceAndDiscountChanged(price, discountSum)
        } else {
            Unit
        }

        /**
         * Identity rests only on key, so the amounts and the checked state can change while the
         * row is still treated as the same item.
         */
        override fun isSameItem(oldItem: Item): Boolean =
            oldItem.key == key

        override fun hasSameContent(oldItem: Item): Boolean = with(NumericHelper) {
            approxEqual(discountSum, oldItem.discountSum) &&
                approxEqual(price, oldItem.price) &&
                isChecked == oldItem.isChecked
        }
    }
}
