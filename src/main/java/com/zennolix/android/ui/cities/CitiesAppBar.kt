/*
 * Provides the search app bar for the city list. Text changes in the search field become trimmed
 * strings, which show or hide the clear button at once and reach the caller's callback only after
 * 300 ms without further typing. The public scroll listener ties the bar to a list: it hides the
 * keyboard when a drag starts and lifts the bar's elevation once the list leaves its top. The
 * observable is built lazily by the first subscribe call, and each subscription's disposable is
 * handed to the given screen view.
 */
package com.zennolix.android.ui.cities

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.databinding.CitiesAppbarLayoutBinding
import com.zennolix.android.ui.common.base.BaseScreenView
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R
import app.scheduler.AndroidSchedulers
import app.image.getDimenPixels
import app.image.inflater
import app.image.roundedOutlineProvider
import app.image.setKeyboardVisible
import app.image.setVisibleOrHidden
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import java.util.concurrent.TimeUnit

class CitiesAppBar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null): AppBarLayout(ctx, attrs) {
    /**
     * Inflated with this bar as parent, so the layout's views become its children.
     */
    private val viewBinding: CitiesAppbarLayoutBinding = CitiesAppbarLayoutBinding.inflate(inflater(), this)
    // Trimmed search text; each change also toggles the clear button
    private val observable by lazy(LazyThreadSafetyMode.NONE) {
        // The NONE mode does no locking, so the first access must not race between threads; on
        // each subscription rxbinding emits the current text at once, which also sets the clear
        // button's initial state.
        RxTextView.textChangeEvents(viewBinding.editSearch).map(::trimmedText).doOnNext(::onTextChanged)
    }
    val recyclerScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a user drag hides the keyboard; settling or programmatic scrolls
            // leave it as is.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && viewBinding.editSearch.isFocused) {
                viewBinding.editSearch.setKeyboardVisible(false)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateElevation(recyclerView.computeVerticalScrollOffset())
        }
    }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_home_header_appbar)
        // Removing the default animator keeps the elevation set in updateElevation from being
        // overridden.
        stateListAnimator = null
        outlineProvider = roundedOutlineProvider(context.resources.getDimenPixels(R.dimen.homeHeaderCornerRadius))
        viewBinding.clearButtonContainer.setOnClickListener {
            // Clearing the text goes through the observable, so the clear button hides and the
            // callback later receives "".
            viewBinding.editSearch.setText("")
        }
    }

    private fun updateElevation(offset: Int) {
        // Two steps, not gradual: an offset of 0 gives 0f, while any offset such as 1 or 500 gives
        // the elevationAppBar dimension.
        val elevValue = if (offset == 0) 0f else resources.getDimenPixels(R.dimen.elevationAppBar).toFloat()
        elevation = elevValue
    }

    fun setSearchFocused(value: Boolean) {
        viewBinding.editSearch.apply {
            if (value) requestFocus() else clearFocus()
        }
        viewBinding.editSearch.setKeyboardVisible(value)
    }

    fun subscribe(ui: BaseScreenView, onNextAction: (String) -> Unit): Boolean {
        // Typing "mos" quickly yields a single "mos" 300 ms after the last key; errors and
        // completion are ignored, and the result is whatever addDisposable returns.
        return ui.addDisposable(observable.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(onNextAction, {}, {}))
    }

    private fun trimmedText(it: TextViewTextChangeEvent): String {
        // Whitespace-only input such as "  " becomes "", which hides the clear button.
        return it.text().toString().trim()
    }

    fun isSearchFocused(): Boolean {
        return viewBinding.editSearch.isFocused
    }

    fun setBackClickListener(onClick: () -> Unit) {
        viewBinding.backButtonContainer.setOnClickListener { onClick() }
    }

    fun setHint(hint: String) {
        viewBinding.editSearch.hint = hint
    }

    fun setOnFocusChangeListener(onFocusChanged: (Boolean) -> Unit) {
        viewBinding.editSearch.setOnFocusChangeListener { view, b -> onFocusChanged(b) }
    }

    private fun onTextChanged(s: String) {
        viewBinding.clearButtonContainer.setVisibleOrHidden(s.length > 0)
    }
}
