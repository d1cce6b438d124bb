/*
 * Tracks which cart row holds text focus, and reports only the moves between no focus and some
 * focus through onFocusChanged, showing or hiding the keyboard to match. Rows report focus gained
 * and lost. handleFocus gives a holder the saved focus state when its item id matches the tracked
 * one. While attached, every touch-down on the list is checked, and focus is cleared when it lands
 * on a row that is not a cart item.
 */
package com.zennolix.android.ui.newcart

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.NewCartFocusListener
import app.cart.list.NewCartFocusedItem
import app.cart.list.NewCartItem
import app.image.setKeyboardVisible
import com.zennolix.android.databinding.NewCartBinding

internal class NewCartFocusHandlerImpl(
    private val viewBinding: NewCartBinding,
    private val onFocusChanged: (hasFocus: Boolean) -> Unit
) : NewCartFocusListener, RecyclerView.OnItemTouchListener {

    var currentFocusedItem: NewCartFocusedItem? = null

    private fun checkClickOutside(event: MotionEvent) {
        // Touches in gaps between children find no child and leave focus as it is.
        val childView = recyclerView.findChildViewUnder(event.x, event.y) ?: return
        val vh = recyclerView.findContainingViewHolder(childView)
        val currentFocusedView = viewBinding.root.findFocus()
        if (vh !is NewCartItem) { // click not on new cart item
            clear()
            currentFocusedView?.clearFocus()
        }
    }

    private val recyclerView: RecyclerView
        get() = viewBinding.recycler

    override fun clear() {
        // Focus loss is reported only if something was tracked, but the keyboard is hidden on
        // every call.
        if (currentFocusedItem != null) {
            onFocusChanged.invoke(false)
        }
        currentFocusedItem = null
        recyclerView.setKeyboardVisible(false)
    }

    override fun handleFocus(focusedViewHolder: NewCartItem) {
        val currentFocusedItem = currentFocusedItem ?: return
        if (currentFocusedItem.itemId == focusedViewHolder.itemId) {
            focusedViewHolder.focusedItem = currentFocusedItem
        }
    }

    /**
     * Only the tracked row's report counts; its current state replaces the saved one instead of
     * clearing it.
     */
    override fun onFocusLost(focusedViewHolder: NewCartItem) {
        val focusedItem = currentFocusedItem ?: return
        if (focusedItem.itemId == focusedViewHolder.itemId) {
            currentFocusedItem = focusedViewHolder.focusedItem
        }
    }

    override fun onFocused(focusedViewHolder: NewCartItem) {
        // Keyboard and onFocusChanged(true) fire only when nothing was focused before. Moving
        // between rows just swaps the tracked item.
        if (currentFocusedItem == null) {
            viewBinding.root.setKeyboardVisible(true)
            onFocusChanged.invoke(true)
        }
        currentFocusedItem = focusedViewHolder.focusedItem
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            checkClickOutside(e)
        }
        // Never intercepts, so the touched row still gets the event after focus is cleared.
        return false
    }

    /**
     * Each call adds this listener to the list again, so every onAttach should be matched by one
     * onDetach.
     */
    override fun onAttach() {
        recyclerView.addOnItemTouchListener(this)
    }

    override fun onDetach() {
        recyclerView.removeOnItemTouchListener(this)
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
