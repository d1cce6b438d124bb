/*
 * Builds the styled and plain texts for cart rows and the shareable cart summary. buildPriceLabel
 * chains the private SpanTextBuilder extensions: a colored discount label, a struck-through old
 * price, a quantity and a per-unit price. A separator goes between each pair of parts that are
 * both present, and one secondary color span covers everything after the discount.
 * buildCartSummary walks the adapter items once, numbering cart and user rows, adding group titles
 * and blank lines, and summing prices for a total line.
 */
package app.cart.list

import android.content.Context
import android.text.Spanned
import android.widget.TextView

import androidx.annotation.MainThread

import app.cart.Side
import app.cart.currencyPositionOrDefault
import app.cart.currencySymbolOrDefault
import app.cart.groups.NewCartBindingFactory
import app.cart.groups.SegmentCartBinder
import app.image.getViewColor
import app.text.SpanTextBuilder
import app.util.TextFormatter

import com.zennolix.android.model.DateUtils2
import com.zennolix.android.ui.newcart.bindings.NewCartHeaderBinding
import com.zennolix.android.ui.newcart.bindings.NewCartItemBinding
import com.zennolix.android.ui.newcart.bindings.NewCartUserItemDelegate
import com.zennolix.android.ui.newcart.bindings.UserItemCreationBinding
import com.lessy.android.R

object CartTextFormatter {
	private fun SpanTextBuilder.applyDiscountLabel(discountLabel: String, isChecked: Boolean): SpanTextBuilder {
		// Checked rows show the discount in the finished color, others in red.
		appendColored(if (isChecked) R.color.newCartOldPriceQuantityFinishedColor else R.color.textLightBgRed,
			discountLabel)
		setTextStyle(R.style.Text13_Medium_LightBgPrimary)
		return this
	}

	private fun SpanTextBuilder.appendOldPrice(oldPrice: Float, currency: String, currencyPosition: Side): SpanTextBuilder {
		// A non-positive old price adds nothing; buildPriceLabel checks the same condition before
		// adding a separator.
		if (oldPrice <= 0) return this
		val strikethroughSpan = strikethrough()
		val start = length
		append(TextFormatter.formatPrice(oldPrice, currency, currencyPosition))
		// strikethrough() may return null, in which case the price is appended without the span;
		// otherwise the span covers only the formatted price.
		strikethroughSpan?.let { setSpan(strikethroughSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
		return this
	}

	private fun SpanTextBuilder.appendCalculatedPrice(
		calculatedPrice: Float,
		calculatedQuantity: Float,
		calculatedQuantityUnit: String,
		currency: String,
		currencyPosition: Side
	): SpanTextBuilder {
		// Example: price 2.5 with quantity 1 and unit "kg" gives the formatted price plus "/kg";
		// quantity 5 gives "/ 5.0 kg", because the Float is interpolated as is.
		if (calculatedPrice <= 0 || calculatedQuantity <= 0) return this
		append(TextFormatter.formatPrice(calculatedPrice, currency, currencyPosition))
		append("/").append(if (calculatedQuantity > 1f) " $calculatedQuantity " else "").append(calculatedQuantityUnit)
		return this
	}

	private fun SpanTextBuilder.appendQuantity(quantity: Float, quantityUnit: String): SpanTextBuilder {
		if (quantity <= 0) return this
		append(TextFormatter.formatQuantity(quantity)).appendSpace().append(quantityUnit)
		return this
	}

	fun formatCountLabel(ctx: Context, count: Int, price: Float, currency: String, currencyPosition: Side): CharSequence {
		// A count of exactly 1 uses the string without a price; any other count also shows the
		// formatted price.
		return if (count == 1) {
			ctx.getString(R.string.newCartCount, count)
		} else {
			ctx.getString(
				R.string.newCartMultiplePriceCount,
				count,
				TextFormatter.formatPrice(price, currency, currencyPosition)
			)
		}
	}

	fun buildPriceLabel(
		ctx: Context,
		discountLabel: String,
		oldPrice: Float,
		quantity: Float,
		quantityUnit: String,
		calculatedPrice: Float,
		calculatedQuantity: Float,
		calculatedQuantityUnit: String,
		isChecked: Boolean,
		currency: String,
		currencyPosition: Side
	): SpanTextBuilder {
		val builder = SpanTextBuilder(ctx).applyDiscountLabel(discountLabel, isChecked)
		val textColorId = if (isChecked) R.color.newCartOldPriceQuantityFinishedColor else R.color.textLightBgSecondary
		builder.setTextStyle(R.style.Text13_LightBgSecondary)
		// The color span is created here but applied only at the end, once the full length of the
		// secondary text is known.
		val secondaryInfoColor = builder.foregroundColorSpan(textColorId)
		// The secondary span starts after the discount label, so the label keeps its own color.
		val discountLength = builder.length
		if (discountLabel.isNotEmpty()) builder.appendSpace().append("・")

		builder.appendOldPrice(oldPrice, currency, currencyPosition)
		// The separator appears only when both the old price and the quantity were actually
		// appended.
		if (oldPrice > 0 && quantity > 0) builder.appendSpace().append("・")

		builder.appendQuantity(quantity, quantityUnit)
		if (quantity > 0 && calculatedPrice > 0) builder.appendSpace().append("・")

		builder.appendCalculatedPrice(
			calculatedPrice,
			calculatedQuantity,
			calculatedQuantityUnit,
			currency,
			currencyPosition
		)
		secondaryInfoColor?.let { builder.setSpan(it, discountLength, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
		return builder
	}

	fun isHeaderItem(item: Any): Boolean = item is NewCartHeaderBinding.Item ||
			(item is NewCartItemBinding.CartListItem &&
					item.position == NewCartItemPosition.HEADER)

	fun setPriceTextColor(isChecked: Boolean, textView: TextView) {
		val colorId = if (isChecked) {
			R.color.textLightBgPrimary
		} else {
			R.color.textLightBgTertiary
		}
		textView.setTextColor(textView.getViewColor(colorId))
	}

	fun isPlaceholderItem(item: Any): Boolean = item is UserItemCreationBinding.CartPlaceholderRow ||
			item is NewCartUserItemDelegate.Item

	/**
	 * The title comes from the retailer or segment data; an empty name gives an empty string.
	 * Indexes above 1 get a leading newline so groups are separated by a blank line.
	 */
	private fun buildItemTitle(index: Int, item: NewCartItemLayout): String {
		val name = when (val data = item.itemData) {
			is NewCartBindingFactory -> data.retailer.title
			is SegmentCartBinder -> data.segment.title
			else -> ""
		}
		return if (name.isNotEmpty()) {
			"${if (index > 1) "\n" else ""}$name\n"
		} else {
			""
		}
	}

	@MainThread
	fun buildCartSummary(
		time: DateUtils2,
		context: Context,
		items: List<Any>,
	): String {
		// The total's currency comes from the first cart list item; when none exists, the
		// OrDefault helpers are called on null.
		val firstCartItem = items.firstOrNull { it is NewCartItemBinding.CartListItem }
			as? NewCartItemBinding.CartListItem
		val currency = firstCartItem?.cartItem.currencySymbolOrDefault()
		val currencyPosition = firstCartItem?.cartItem.currencyPositionOrDefault()

		var summary = ""
		var total = 0f
		val calendar = time.currentCalendar()
		// i is a 1-based counter shared by cart and user rows; it numbers them and decides whether
		// a heading gets a leading newline.
		var i = 1
		items.forEach { item ->
			when (item) {
				is NewCartHeaderBinding.Item -> {
					summary += "${if (i > 1) "\n" else ""}${item.title}\n"
				}
				is UserItemCreationBinding.CartPlaceholderRow -> {
					summary += if (i > 1) "\n" else ""
				}
				is NewCartItemBinding.CartListItem -> {
					val cartItem = item.cartItem
					// Expired items are still listed but left out of the total; for example,
					// priceNew 2.5 with count 3 adds 7.5.
					if (!cartItem.isExpired(calendar)) {
						total += cartItem.priceNew * cartItem.count
					}
					// A price range, when present, replaces the single price in the line.
					val itemPrice = cartItem.priceRange?.let {
						TextFormatter.formatPriceRange(
							context,
							it,
							cartItem.currencySymbolOrDefault(),
							cartItem.currencyPositionOrDefault()
						)
					} ?: TextFormatter.formatPrice(
						cartItem.priceNew,
						cartItem.currencySymbolOrDefault(),
						cartItem.currencyPositionOrDefault()
					)
					// Only the first row of a group brings the group title into the summary.
					if (item.position == NewCartItemPosition.HEADER) {
						summary += buildItemTitle(i, item)
					}
					summary += "$i. ${item.cartItem.description} $itemPrice ${context.getString(
						R.string.cartItemPcs,
						cartItem.count.toString()
					)}\n"
					i++
				}
				is NewCartUserItemDelegate.Item -> {
					summary += "$i. ${item.cartItem.description}\n"
					i++
				}
			}
		}
		val totalPriceText = context.getString(R.string.cartTotal, TextFormatter.formatPrice(total, currency, currencyPosition))
		// The total line is separated from the item lines by a blank line.
		summary += "\n$totalPriceText"
		return summary
	}

}
