/*
 * Binds scanner strategy items into a list and reports which item the user picks. Each view holder
 * takes its width from getItemWidth when it is created, and at bind time asks getSelectedItemIndex
 * whether to style its item as chosen. Clicks on any other item are pushed into a PublishSubject.
 * getSelectedItem exposes that stream debounced by 120 ms on the main thread, so a burst of taps
 * yields only the last one. Item copies the display fields out of a strategy's UiContent.
 */
package com.zennolix.android.ui.barcodereader

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import app.image.applyTextStyle
import app.image.getAppComponent
import app.image.getDimenPixels
import app.image.loadSized
import app.picasso.CacheAffinitySource.CalibratorAffinitySource
import com.zennolix.android.databinding.ScannerStrategyItemBinding
import com.zennolix.android.model.barcode.ScannerStrategy
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ScannerStrategyBinding(
    private val getItemWidth: () -> Int,
    private val getSelectedItemIndex: () -> Int
) : ItemAdapterFactory {

    /**
     * Debounce example: taps on item 2 then item 3 within 120 ms emit only item 3, once 120 ms
     * pass with no further tap.
     */
    private val selectedItemSubject = PublishSubject.create<Item>()
    private val selectedItemObservable = selectedItemSubject
        .debounce(120, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

    /**
     * The item's index doubles as its view type, so each position gets its own type; anything that
     * is not an Item yields null.
     */
    override fun getItemType(item: Any): Int? {
        return (item as? Item)?.index
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>(parent, R.layout.scanner_strategy_item) {

            private val viewBinding = ScannerStrategyItemBinding.bind(itemView)
            init {
                itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                    // Width is set once per holder here, not on bind, so a later change in
                    // getItemWidth reaches only newly created holders.
                    width = getItemWidth()
                }
                setOnClickListener(itemView) { item ->
                    if (getSelectedItemIndex() != item.index) {
                        selectedItemSubject.onNext(item)
                    }
                }
            }

            override fun bind(item: Item) {
                // isVip marks the item at the selected index; it switches the title to the medium
                // style and sets the view's selected state.
                val isVip = getSelectedItemIndex() == item.index
                item.loadIcon(viewBinding.imageIcon)
                viewBinding.textTitle.text = item.title
                val style = if (isVip) R.style.Text13_Medium else R.style.Text13
                viewBinding.textTitle.applyTextStyle(style)
                // The title shrinks as needed between the textSize11 and textSize13 dimensions in
                // 1 px steps.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewBinding.textTitle, res.getDimenPixels(R.dimen.textSize11),
                    res.getDimenPixels(R.dimen.textSize13), 1, TypedValue.COMPLEX_UNIT_PX)

                itemView.isSelected = isVip
            }
        }
    }

    fun getSelectedItem(): Observable<Item> {
        return selectedItemObservable
    }

    class Item(
        val index: Int,
        val strategy: ScannerStrategy,
        uiContent: ScannerStrategy.UiContent
    ) {
        val code = strategy.slug

        val title = uiContent.title

        val iconUrl = uiContent.iconUrl

        val hint = uiContent.hintLong

        val caption = uiContent.hintShort

        val sight = uiContent.sight

        val help = uiContent.help

        val button = uiContent.button

        val manualInput = uiContent.manualInput

        fun loadIcon(imageView: ImageView) {
            // A blank URL skips loading entirely.
            if (iconUrl.isBlank()) return
            imageView.context.getAppComponent().pushManager
                .get()
                .loadSized(
                    iconUrl,
                    R.dimen.scannerStrategyIconSize,
                    R.dimen.scannerStrategyIconSize,
                    CalibratorAffinitySource.toCacheOptions()
                ).into(imageView)
        }

        /**
         * Equality uses only index and code, so two Items for the same position and slug are equal
         * even if their UI text differs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            return other is Item && index == other.index && code == other.code
        }

        override fun hashCode(): Int {
            // e.g. index 2 with a code hashing to 10 gives 10 * 33 + 2 = 332.
            return code.hashCode() * 33 + index
        }

        /**
         * True only for the strategy whose slug is exactly "auto".
         */
        val isAuto: Boolean get() {
            return code == "auto"
        }
    }
}
