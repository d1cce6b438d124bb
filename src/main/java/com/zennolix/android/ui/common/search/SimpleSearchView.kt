/*
 * A RelativeLayout search bar with a text field, a clear button and an arrow icon. Each text
 * change runs through an Rx stream that trims the text, stores it in text and refreshes the
 * layout. Focus, the editor action and the arrow click are each sent to a callback the caller can
 * replace. The field does not save its own state, so text is saved in the view's Bundle and put
 * back with setQueryText. updateLayout is open, and it runs after every text or focus change so
 * that subclasses can refresh with it.
 */
package com.zennolix.android.ui.common.search

import io.reactivex.Observable
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import app.image.inflater
import androidx.core.view.isVisible
import app.image.setImageVectorDrawable
import app.image.setKeyboardVisible
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.LayoutSearchViewBinding
import com.lessy.android.R
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

open class SimpleSearchView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(ctx, attrs, defStyle) {
    private val binding: LayoutSearchViewBinding = LayoutSearchViewBinding.inflate(inflater(), this)

    protected val viewBinding: LayoutSearchViewBinding
        get() = binding

    private val iconColor = R.color.appbarIconColor
    private var focusChangeListener: ((Boolean) -> Unit) = {}
    private var arrowAction: () -> Unit = {}
    /**
     * The default returns true, so after a search action the field loses focus, because
     * isSearchFocused is set to the negation of this result.
     */
    private var editorActionPredicate: () -> Boolean = { true }

    // Trimmed text of the search field, stored in text on every change
    private val observable: Observable<String> by lazy(LazyThreadSafetyMode.NONE) {
        // RxBinding's textChangeEvents emits the current text when subscribed, so text and the
        // layout are in step right after init.
        RxTextView.textChangeEvents(binding.editSearch).map(::trimmedText)
                .doOnNext { applyText(it) }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a drag hides the keyboard, and only while the field has focus; the
            // focus itself is kept.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && viewBinding.editSearch.isFocused) {
                viewBinding.editSearch.setKeyboardVisible(false)
            }
        }
    }

    /**
     * Nothing here attaches this listener; a list must register it to get keyboard hiding on drag.
     */
    val recyclerScrollListener: RecyclerView.OnScrollListener
        get() = scrollListener

    /**
     * Holds the trimmed text from the stream, or the raw value given to setQueryText; this is the
     * value saved in the Bundle.
     */
    var text = ""

    var hint: String
        get() = binding.editSearch.hint.toString()
        set(value) {
            binding.editSearch.hint = value
        }

    var isSearchFocused: Boolean
        get() = binding.editSearch.isFocused
        set(value) {
            // This runs before the focus really changes, so it sees the old focus; onFocusChanged
            // calls updateLayout again once the change happens.
            if (value != isSearchFocused) {
                updateLayout()
            }

            binding.editSearch.let { if (value) it.requestFocus() else it.clearFocus() }
            binding.editSearch.setKeyboardVisible(value)
        }

    init {
        // Letting the container itself take focus gives the field's focus somewhere to go when it
        // is cleared.
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        isFocusableInTouchMode = true

        binding.imageSearchClear.apply {
            setImageVectorDrawable(R.drawable.ic_clear_black_24dp, R.color.appbarIconColor)
            setOnClickListener { onClearClick(it) }
        }
        binding.editSearch.apply {
            // Saving is off for the field itself; its text comes back through
            // onRestoreInstanceState.
            isSaveEnabled = false
            // With the keyboard up, Back clears the field's focus, which runs onFocusChanged and
            // the focus listener.
            onPreImeBack = this::clearFocus
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
            setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
        }
        binding.imageSearchArrow.setOnClickListener { onArrowClick(it) }

        updateLayout()
        observable.subscribe()
    }

    /**
     * The keys "super" and "text" must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Bundle {
        return Bundle().apply {
            putParcelable("super", super.onSaveInstanceState())
            putString("text", text)
        }
    }

    fun setArrowAction(icon: Drawable, action: () -> Unit) {
        binding.imageSearchArrow.setImageDrawable(icon)
        arrowAction = action
    }

    /**
     * A null argument keeps that side's current padding; for example, setOffset(leftOffset = 16)
     * changes only the left side.
     */
    fun setOffset(rightOffset: Int? = null, leftOffset: Int? = null) {
        binding.searchContentWrapper.setPadding(
            leftOffset ?: binding.searchContentWrapper.paddingLeft,
            binding.searchContentWrapper.paddingTop,
            rightOffset ?: binding.searchContentWrapper.paddingRight,
            binding.searchContentWrapper.paddingBottom
        )
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is Bundle) {
            super.onRestoreInstanceState(parcelable.getParcelable("super"))
            // setText fires a text change event, so the stream stores the restored text again and
            // updates the layout.
            setQueryText(parcelable.getString("text") ?: "")
        }
    }

    open fun updateLayout() {
        val showArrow = binding.imageSearchArrow.isVisible
        val hasText = !binding.editSearch.text.isNullOrEmpty()

        binding.imageSearchClear.setVisibleOrGone(hasText)

        val padding = dpToPxRes(60)
        // When the arrow is visible, both sides use dpToPxRes(60); when it is hidden, the left
        // side uses dpToPxRes(22) and the right stays at dpToPxRes(60).
        binding.editSearch.setPadding(if (showArrow) padding else dpToPxRes(22), 0, padding, 0)
    }

    fun setQueryText(text: String) {
        this.text = text
        binding.editSearch.apply {
            setText(text)
            // Inside apply, this.text is the EditText's text, not the property, so the cursor
            // moves to the end of what is shown.
            setSelection(this.text?.length ?: 0)
        }
    }

    private fun applyText(newText: String) {
        // The field may still show leading or trailing spaces that this stored value does not
        // have.
        text = newText
        updateLayout()
    }

    fun setOnEditorAction(onEditorAction: () -> Boolean) {
        editorActionPredicate = onEditorAction
    }

    fun setOnFocusChangeAction(onFocusChange: (Boolean) -> Unit) {
        focusChangeListener = onFocusChange
    }

    fun setSearchBackground(resId: Int) {
        binding.editSearch.setBackgroundResource(resId)
    }

    companion object {
        private fun trimmedText(event: TextViewTextChangeEvent) = event.text().toString().trim()

        private fun SimpleSearchView.onClearClick(v: View) {
            setQueryText("")
        }

        private fun SimpleSearchView.onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Search and Done both count as a submit; any other action returns false so that
            // default handling runs.
            val handled = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
            if (handled) {
                // If the predicate returns true, focus is cleared and the keyboard is hidden; if
                // it returns false, focus is requested and the keyboard is shown.
                isSearchFocused = !editorActionPredicate.invoke()
            }

            return handled
        }

        private fun SimpleSearchView.onArrowClick(v: View) {
            arrowAction()
        }

        private fun SimpleSearchView.onFocusChanged(v: View, hasFocus: Boolean) {
            updateLayout()

            // The layout is refreshed before the listener runs, so the listener sees the updated
            // views.
            focusChangeListener.invoke(hasFocus)
        }
    }
}
