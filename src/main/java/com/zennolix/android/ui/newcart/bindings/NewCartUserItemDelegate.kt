/*
 * Renders one editable, checkable and swipeable cart line inside a group. The delegate hands out a
 * view type per item and creates view holders, each of which binds an Item to a label, a hidden
 * edit field, a check icon and a swipe hint view. Tapping the row swaps the label for the edit
 * field and focuses it. Losing focus swaps them back and reports a changed description. Focus and
 * cursor position are passed to and restored from NewCartFocusListener, so that editing can
 * survive rebinding.
 */
package com.zennolix.android.ui.newcart.bindings

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import app.cart.CartItem2
import app.cart.groups.BaseCartGroup
import app.cart.list.NewCartFocusListener
import app.cart.list.NewCartFocusedItem
import app.cart.list.NewCartItem
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.image.getDimenPixels
import ui.common.getDrawableCompat
import app.image.setEditable
import app.image.setKeyboardVisible
import app.image.setVisibleOrHidden
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.metrics2.NetworkConfigs
import app.recycler.DiffItem
import app.text.SpanTextBuilder

import com.zennolix.android.databinding.NewCartItemUserBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.newcart.swipe.SwipeController
import com.zennolix.android.ui.newcart.swipe.SwipeHintView
import com.zennolix.android.ui.newcart.swipe.SwipeHints
import com.zennolix.android.ui.newcart.swipe.SwipeItemHolder

import com.lessy.android.R

/**
 * All callbacks default to no-ops. With isEditEnabled false, the holders never install the click,
 * editor or text listeners, so the row is display-only apart from swiping.
 */
class NewCartUserItemDelegate(
    ctx: Context,
    private val focusHandler: NewCartFocusListener? = null,
    private val onItemCheck: (item: Item, positionInUser: Int) -> Unit = { _, _ -> },
    private val onItemDescriptionChanged: (CartItem2, String) -> Unit = { _, _ -> },
    private val needDrawShadow: () -> Boolean = { false },
    private val isEditEnabled: Boolean = true
) : ItemAdapterFactory {

    // Loaded once per delegate and shared by every view holder it creates.
    private val checkOnDrawable = ctx.getDrawableCompat(R.drawable.ic_new_cart_check_on)
    private val checkOffDrawable = ctx.getDrawableCompat(R.drawable.ic_new_cart_check_off)
    private val swipeSettings = SwipeHints.create(ctx)

    // Returns null for anything that is not an Item. Otherwise the type is the hash of the cart
    // item id, so rows with different ids normally get different view types.
    override fun getItemType(item: Any) = (item as? Item)?.let { it.cartItem.id.hashCode() }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> = ViewHolder(parent)

    data class Item(
        val cartItem: CartItem2,
        val isChecked: Boolean,
        val groupItemType: NewCartItemPosition,
        val positionInGroup: Int,
        val group: BaseCartGroup,
        val groupPosition: Int
    ) : NewCartItemLayout, DiffItem<Item>, MetricsTrackable {
        override val itemData: BaseCartGroup get() = group
        override val position: NewCartItemPosition get() = groupItemType
        // These offsets report the row's index inside its group and the group's own index.
        override val topOffset: Int get() = positionInGroup
        override val bottomOffset: Int get() = groupPosition
        override val trackingTraits: MetricsTrackingTraits get() = NetworkConfigs.retryConfigAlt
        // Identity compares only the cartItem id.
        override fun isSameItem(oldItem: Item) = cartItem.id == oldItem.cartItem.id

        // Any change of the row rebinds it in full.
        override fun hasSameContent(oldItem: Item) = this == oldItem

        // No payload is produced, so any content difference rebinds the whole row.
        override fun getChangePayload(oldItem: Item): Any? = null
    }

    private inner class ViewHolder(parent: ViewGroup) : BaseGroupTypeViewHolder<Item>(parent, R.layout.new_cart_item_user),
        SwipeItemHolder,
        View.OnFocusChangeListener,
        NewCartItem {

        /**
         * Lazy because binding and swipeView are declared further down and are only ready after
         * construction. The controller is created on first access, without synchronisation.
         */
        private val controller by lazy(LazyThreadSafetyMode.NONE) {
            SwipeController(this, binding.userItemContainer, swipeView)
        }

        private val middleDrawable: Drawable? = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_user_middle)

        private val binding = NewCartItemUserBinding.bind(itemView)
        private val editText = binding.newCartUserItemEditText
        private val nameText = binding.newCartUserItemNameText

        /**
         * Swipe hints are always bound. The edit listeners exist only when editing is enabled.
         */
        init {
            binding.swipeView.bind(swipeSettings)
            if (isEditEnabled) {
                setupListeners()
            }
            setSwipeHintClickListeners()
        }

        private fun updateCheckIcon(item: Item) {
            binding.newCartUserItemCheckIcon.run {
                setEditable(isEditEnabled)
                setImageDrawable(if (item.cartItem.isChecked) checkOnDrawable else checkOffDrawable)
            }
        }

        /**
         * For a checked row, prevLen holds the builder length before appending. The strikethrough
         * then spans exactly the description; for example, appending "Milk" to an empty builder
         * gives a span from 0 to 4. The span is skipped if strikethrough() yields null. The same
         * text goes into both views, so switching between them shows identical content.
         */
        private fun updateName(item: Item) {
            val descr = item.cartItem.description
            val text = if (item.isChecked) {
                SpanTextBuilder(ctx).apply {
                    val strikethrough = strikethrough()
                    val prevLen = length
                    appendColored(R.color.textLightBgSecondary, descr)
                    if (strikethrough != null) setSpan(strikethrough, prevLen, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpanTextBuilder(ctx).appendColored(R.color.textLightBgPrimary, descr)
            }
            nameText.text = text
            editText.setText(text)
        }

        private fun setupListeners() {
            setOnClickListener(binding.newCartUserItemCheckIcon) {
                onItemCheck(it, bindingAdapterPosition)
            }

            // Enters edit mode only if the editor is not already visible. The focus listener is
            // attached before requestFocus so that gaining focus reaches onFocusChange, and the
            // cursor is placed at the end of the text.
            itemView.setOnClickListener {
                if (editText.visibility != View.VISIBLE) {
                    nameText.setVisibleOrHidden(false, true)
                    editText.setEditable(true)
                    setFocusListener()
                    editText.requestFocus()
                    editText.setSelection(editText.text?.length ?: 0)
                    editText.setKeyboardVisible(true)
                }
            }

            // Done clears focus, which runs the focus-loss path that saves the text. The listener
            // returns true only for Done, leaving other actions unconsumed.
            editText.setOnEditorActionListener { _, actionId, _ ->
                val isDone = actionId == EditorInfo.IME_ACTION_DONE
                if (isDone) {
                    editText.clearFocus()
                    focusHandler?.clear()
                }
                isDone
            }

            // Each keystroke is mirrored into the label, so it already matches when the editor is
            // hidden again.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = nameText.setText(s)
                override fun afterTextChanged(p0: Editable?) = Unit
            })
        }

        override var focusedItem: NewCartFocusedItem?
            get() {
                // A cursor at 0 is reported as the end of the text. For example, with "Milk" and
                // the cursor at 0, the position sent is 4.
                val currentLength = editText.selectionStart
                val textLength = editText.text?.length ?: 0
                val cursorPosition = if (currentLength == 0) textLength else currentLength
                return NewCartFocusedItem(itemId, cursorPosition)
            }
            set(focusedItem) {
                // Null is ignored. The focus listener is removed while focus is restored, so
                // requestFocus here does not report onFocused again, and it is reattached at the
                // end.
                focusedItem ?: return
                clearFocusListener()
                if (editText.visibility != View.VISIBLE) {
                    editText.setVisibleOrHidden(true, true)
                    nameText.setVisibleOrHidden(false, true)
                }
                val cursorPosition = focusedItem.cursorPosition
                // The saved position is clamped to the current length; a saved 10 with text "Milk"
                // becomes 4.
                editText.setSelection(cursorPosition.coerceAtMost(editText.text?.length ?: 0))
                if (!editText.isFocused) {
                    editText.requestFocus()
                }
                setFocusListener()
            }

        /**
         * On focus loss the editor is locked and the label shown. The callback fires only when the
         * typed text differs from the stored description, and the handler is told after that.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                focusHandler?.onFocused(this)
            } else {
                editText.setEditable(false)
                nameText.setVisibleOrHidden(true, true)
                val newDesription = editText.text.toString()
                item?.cartItem?.run {
                    if (description != newDesription) {
                        onItemDescriptionChanged(this, newDesription)
                    }
                }
                focusHandler?.onFocusLost(this)
            }
        }

        /**
         * Elevation is re-evaluated on every attach, since needDrawShadow is read fresh each time.
         */
        override fun onViewAttached() {
            super.onViewAttached()
            itemView.elevation =
                if (needDrawShadow()) res.getDimenPixels(R.dimen.newCartUserItemShadowSize).toFloat() else 0f
        }

        /**
         * Only rows in the TAIL position get rounded bottom corners. handleFocus runs last, after
         * the text is set, so a restored cursor lands within the new text.
         */
        override fun bind(item: Item) {
            super.bind(item)
            updateName(item)
            updateCheckIcon(item)
            binding.swipeView.setRoundBottomCorners(item.groupItemType == NewCartItemPosition.TAIL)
            focusHandler?.handleFocus(this)
        }

        /**
         * Empty string while no item is bound.
         */
        override val itemId: String get() = item?.cartItem?.id.orEmpty()

        override val isFocused: Boolean get() = editText.hasFocus()

        override fun getMiddleDrawable() = middleDrawable

        override val swipeController: SwipeController get() = controller

        override val swipeView: SwipeHintView get() = binding.swipeView

        /**
         * This and clearFocusListener bracket programmatic focus changes to keep onFocusChange
         * from firing during them.
         */
        fun setFocusListener() = editText.setOnFocusChangeListener(this@ViewHolder)

        fun clearFocusListener() = editText.setOnFocusChangeListener(null)

        override val viewForBackground: View get() = binding.userItemContainer
    }
}
