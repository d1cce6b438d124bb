/*
 * Renders a NativeMosaicItem as a stub card that shows the item's toString, a message that depends
 * on whether the item is native, and a background colour that stays the same for each block id.
 * colorFor hands out the three fixed palette colours to the first three new ids and random light
 * colours after that, and remembers each choice for the life of the factory. Each holder wires the
 * disable button to onClick and sets its full-width margins once, at creation.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import com.zennolix.android.databinding.ItemMosaicUnknownBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.mosaic.NativeMosaicItem
import app.util.CrashLogger
import app.util.describeThrowable
import kotlin.random.Random

class MosaicUnknownElementBinding(
    private val offsetsProvider: HomeItemOffsets,
    private val onClick: () -> Unit,
) : ItemAdapterFactory {

    /**
     * A single-pass iterator is shared by every holder of this factory, so each palette colour is
     * handed out only once.
     */
    private val colorIterator = listOf(
        Color.argb(255, 244, 67, 54),
        Color.argb(255, 255, 193, 7),
        Color.argb(255, 3, 169, 244),
    ).iterator()
    /**
     * Colours are remembered per block id, so rebinding the same id keeps its colour.
     */
    private val idColorMap = mutableMapOf<String, Int>()

    // Fixed palette colors first, then random light colors once the palette is used up
    fun colorFor(id: String): Int =
        idColorMap[id] ?: try {
            // After three ids the iterator is exhausted and next throws NoSuchElementException.
            // The catch turns that into null, which falls through to the random colour.
            colorIterator.next()
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = e.describeThrowable()
                // The log line joins a class tag taken from a fresh Throwable, the current thread
                // name and the exception description.
                Log.e("Dealio", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            null
        }?.also { idColorMap[id] = it }
        ?: Color.argb(255,
            Random.nextInt(128)+128,
            Random.nextInt(128)+128,
            Random.nextInt(128)+128
        ).also {
            // Each channel is nextInt(128) + 128, which lies in 128..255; for example, 0 gives 128
            // and 127 gives 255, so the colour is always light. It is stored so later binds of the
            // same id reuse it.
            idColorMap[id] = it
        }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<NativeMosaicItem> =
        object : BaseViewHolder<NativeMosaicItem>(parent, R.layout.item_mosaic_unknown) {

            private val viewBinding = ItemMosaicUnknownBinding.bind(itemView)

            init {
                setOnClickListener(viewBinding.disableButton) {
                    onClick()
                }
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    offsetsProvider.getFullWidthOffsets(offsetsProvider.tempRect).let { r ->
                        lp.leftMargin = r.left
                        lp.topMargin = r.top
                        lp.rightMargin = r.right
                        lp.bottomMargin = r.bottom
                    }
                    itemView.layoutParams = lp
                }
            }

            override fun bind(item: NativeMosaicItem) {
                super.bind(item)
                // The main text shows the item's toString.
                viewBinding.text.text = item.toString()
                // A native item gets the no-content message and any other item gets the
                // unknown-element message, both formatted with the block id.
                viewBinding.desc.text = if (item.isNative) {
                    res.getString(R.string.mosaicStubNoContent, item.block.id)
                } else {
                    res.getString(R.string.mosaicStubUnknown, item.block.id)
                }
                containerView.setBackgroundColor(colorFor(item.block.id))
            }
        }

    override fun getItemType(item: Any): Int? {
        return if (item is NativeMosaicItem) {
            // The type comes from the block's hashCode rather than the item's, so items with equal
            // blocks share a view type.
            item.block.hashCode()
        } else {
            null
        }
    }
}
