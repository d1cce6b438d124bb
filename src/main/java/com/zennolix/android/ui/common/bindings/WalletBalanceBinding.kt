/*
 * Shows the wallet balance row. The amount is stored in hundredths and is split into a whole part,
 * with its digits grouped, and a two-digit remainder. Both parts are written after a caption into
 * styled text. Layout, the arrow icon and the row click that calls onItemClick are set once, when
 * the holder is created.
 */
package com.zennolix.android.ui.common.bindings

import android.text.Spanned
import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.centerWithWidthDp
import app.image.setImageVectorDrawable
import app.text.SpanTextBuilder

class WalletBalanceBinding(
    private val onItemClick: () -> Unit
) : ItemAdapterFactory {

    data class Item(val amount: Int)

    override fun getItemType(item: Any): Int? = (item as? Item)?.hashCode()

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> =
        object : BaseViewHolder<Item>(parent, R.layout.wallet_balance) {

            private val viewBinding: com.zennolix.android.databinding.WalletBalanceBinding =
                com.zennolix.android.databinding.WalletBalanceBinding.bind(itemView)

            init {
                containerView.centerWithWidthDp(480)
                containerView.setOnClickListener { onItemClick() }
                viewBinding.imageWalletArrow.setImageVectorDrawable(
                    R.drawable.ic_arrow_back_black_24dp,
                    R.color.iconLightBgSecondary
                )
            }

            override fun bind(item: Item) {
                // Integer division and remainder split the amount. For example, 1234567 gives base
                // "12 345" and pennies 67, shown as 12 345.67 ₽, while 1234500 gives 12 345 ₽.
                val base = (item.amount / 100).toString().currencyFormatByDesign()
                val pennies = item.amount % 100

                val builder = SpanTextBuilder(containerView.context)
                    .appendStyled(R.style.Text12_LightBgSecondary, R.string.cashbackMyPrecious)
                    .appendSpace()
                val amountSpan = builder.foregroundColorSpan(R.color.textLightBgPrimary)
                // The start is taken after the caption, so the colour span covers only the amount
                // and the currency sign.
                val amountStart = builder.length
                // A whole amount is written in one size. Otherwise the remainder is written
                // smaller, and %02d keeps its leading zero, so 5 appears as .05.
                if (pennies == 0) {
                    builder.appendSized(28, "$base ₽")
                } else {
                    builder.appendSized(28, base)
                        .appendSized(22, "." + String.format("%02d", pennies) + " ₽")
                }
                if (amountSpan != null) {
                    builder.setSpan(amountSpan, amountStart, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                viewBinding.textWalletBalance.text = builder
            }

            // Splits the digits into groups of three separated by spaces
            private fun String.currencyFormatByDesign(): String {
                if (length < 4) {
                    return this
                }
                val dst = StringBuilder()
                var len = length
                // Groups of three are taken from the right, each with a space before it. For
                // example, "1234567" collects "567", then "234", and leaves "1", which gives "1
                // 234 567".
                while (len > 3) {
                    dst.insert(0, substring(len - 3, len)).insert(0, ' ')
                    len -= 3
                }
                if (len != 0) {
                    dst.insert(0, substring(0, len))
                }
                return dst.toString()
            }
        }
}
