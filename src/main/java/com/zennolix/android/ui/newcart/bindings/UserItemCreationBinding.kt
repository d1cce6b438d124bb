package com.zennolix.android.ui.newcart.bindings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.cart.groups.BaseCartGroup
import app.cart.list.NewCartFocusListener
import app.cart.list.NewCartFocusedItem
import app.cart.list.NewCartItem
import app.image.getDimenPixels
import app.image.setVisibleOrGone
import app.recycler.DiffItem
import com.zennolix.android.databinding.NewCartCreationUserItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R

/**
 * The row on which the user types a new item of their own list. Focus changes go to onFocus with
 * no text; the typed text goes to onFocus on done (the keyboard's or the done button), then the
 * field is cleared and onClear is told. The menu button opens the group's options through
 * onSelect. The row takes part in the cart's focus handling like the user item rows.
 */
class UserItemCreationBinding(
    private val focusHandler: NewCartFocusListener,
    private val onFocus: (focus: Boolean, text: String) -> Unit,
    private val focused: () -> Boolean,
    private val onSelect: (BaseCartGroup) -> Unit,
    private val onClear: () -> Unit
) : ItemAdapterFactory {

    /**
     * The creation row of a user items group: empty tells that the group holds no item yet.
     */
    data class CartPlaceholderRow(
        val empty: Boolean,
        val group: BaseCartGroup,
        val groupPosition: Int,
        val positionInGroup: Int
    ) : DiffItem<CartPlaceholderRow> {
        override fun isSameItem(oldItem: CartPlaceholderRow) = group === oldItem.group

        override fun hasSameContent(oldItem: CartPlaceholderRow) = this == oldItem

        override fun getChangePayload(oldItem: CartPlaceholderRow): Any? = null
    }

    override fun getItemType(item: Any): Int? = if (item is CartPlaceholderRow) 0 else null

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CartPlaceholderRow> = ViewHolder(parent)

    private inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder<CartPlaceholderRow>(parent, R.layout.new_cart_creation_user_item),
        NewCartItem,
        View.OnFocusChangeListener {

        private val binding = NewCartCreationUserItemBinding.bind(itemView)
        private val editText = binding.cartItemCreationEdit

        init {
            editText.onFocusChangeListener = this
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    binding.cartItemCreationDone.setVisibleOrGone(!s.isNullOrBlank())
                }
            })
            editText.setOnEditorActionListener { _, actionId, _ ->
                val isDone = actionId == EditorInfo.IME_ACTION_DONE
                if (isDone) submit()
                isDone
            }
            binding.cartItemCreationDone.setOnClickListener { submit() }
            binding.cartItemCreationDone.setVisibleOrGone(false)
            // Without a bound row (the empty cart's placeholder) there is no group to edit.
            binding.buttonMenu.setOnClickListener { item?.let { onSelect(it.group) } }
        }

        /**
         * The typed text becomes a new item: it goes to onFocus, the field is cleared and onClear
         * reports it.
         */
        private fun submit() {
            val text = editText.text?.toString()?.trim().orEmpty()
            if (text.isEmpty()) return
            onFocus(editText.hasFocus(), text)
            editText.setText("")
            onClear()
        }

        override fun bind(item: CartPlaceholderRow) {
            super.bind(item)
            binding.buttonMenu.setVisibleOrGone(!item.empty)
            focusHandler.handleFocus(this)
        }

        override fun onViewAttached() {
            super.onViewAttached()
            itemView.elevation =
                if (focused()) res.getDimenPixels(R.dimen.newCartUserItemShadowSize).toFloat() else 0f
        }

        /** A focus change alone creates nothing: onFocus gets no text. */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) focusHandler.onFocused(this) else focusHandler.onFocusLost(this)
            onFocus(hasFocus, "")
        }

        /** One creation row per group; the empty cart's row has no group. */
        override val itemId: String
            get() = "creation-" + (item?.let { System.identityHashCode(it.group) } ?: 0)

        override var focusedItem: NewCartFocusedItem?
            get() = NewCartFocusedItem(itemId, editText.selectionStart.coerceAtLeast(0))
            set(value) {
                value ?: return
                editText.setSelection(value.cursorPosition.coerceAtMost(editText.text?.length ?: 0))
                if (!editText.isFocused) editText.requestFocus()
            }

        override val isFocused: Boolean
            get() = editText.hasFocus()
    }
}
