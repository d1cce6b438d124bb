/*
 * Shows a stub card for a ParsedBlock: a JSON-like header with the block id and type "div",
 * followed by a line that explains why there is no content. Each holder is styled once when it is
 * created, with a rounded background, full-width margins and a click on the action text that calls
 * onClick. getItemType accepts a ParsedBlock only when its errorType is NoError.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.zennolix.android.databinding.MosaicDivErrorItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getViewColor
import app.mosaic.ParsedBlock
import app.text.SpanTextBuilder
import app.util.describeThrowable

class MosaicDivNoContentErrorBinding(
    private val offsetsProvider: HomeItemOffsets,
    private val onClick: () -> Unit,
) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
        object : BaseViewHolder<ParsedBlock>(parent, R.layout.mosaic_div_error_item) {

            private val viewBinding: MosaicDivErrorItemBinding = MosaicDivErrorItemBinding.bind(itemView)

            init {
                itemView.background = GradientDrawable().apply {
                    // The 8 dp corner radius is converted to pixels for the view's density.
                    cornerRadius = itemView.dpToPxRes(8).toFloat()
                    setColor(itemView.getViewColor(R.color.dev))
                }
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    offsetsProvider.getFullWidthOffsets(offsetsProvider.tempRect).let { r ->
                        lp.leftMargin = r.left
                        lp.topMargin = r.top
                        lp.rightMargin = r.right
                        lp.bottomMargin = r.bottom
                    }
                    // The margins are copied out of the provider's tempRect right away, then the
                    // params are reassigned so the change takes effect. They are set only at
                    // creation and are not recomputed for each item.
                    itemView.layoutParams = lp
                }
                setOnClickListener(viewBinding.textAction) { onClick() }
            }

            override fun bind(item: ParsedBlock) {
                // A Failure shows the description of its throwable, and NoError shows the
                // no-content string formatted with the block id.
                val text = when (val errorType = item.errorType) {
                    is ParsedBlock.ErrorType.Failure -> errorType.error.describeThrowable()
                    is ParsedBlock.ErrorType.NoError -> res.getString(R.string.mosaicStubNoContent, item.block.id)
                }
                // The header uses the larger Text16 style, and the explanation sits on a new line
                // in the smaller body style.
                viewBinding.text.text = SpanTextBuilder(viewBinding.text.context)
                    .appendStyled(R.style.Text16_LightBgPrimary,
                        "{\n\t\"id\": \"${item.block.id}\"\n\t\"type\": \"div\"\n}")
                    .newLine()
                    .appendStyled(R.style.TextShortBodyS_LightBgPrimary, text)
            }
        }

    override fun getItemType(item: Any): Int? {
        // The block's hashCode serves as the view type; the result is null for anything else,
        // including a block with a Failure error type.
        return (item as? ParsedBlock)?.takeIf { it.errorType is ParsedBlock.ErrorType.NoError }?.hashCode()
    }
}
