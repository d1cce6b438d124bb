/*
 * Shows one cart item's count, line price and total quantity, with minus and plus buttons that
 * report through onCountChanged but change nothing themselves. Assigning a non-null item refreshes
 * the text and fades the panel in. Setting isControlsVisible to false fades it out and hides it
 * when the fade ends. Both fades share one update listener. Each new fade starts from the value
 * the previous one had reached, so reversing mid-fade does not jump.
 */
package com.zennolix.android.ui.newcart

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cart.CartItem2
import app.cart.currencyPositionOrDefault
import app.cart.currencySymbolOrDefault
import app.image.dpToPxRes
import app.image.inflater
import app.image.setVisibleOrGone
import app.util.TextFormatter
import com.zennolix.android.databinding.NewCartChangeCountDialogContainerLayoutBinding
import com.lessy.android.R

@SuppressLint("ClickableViewAccessibility")
class NewCartChangeCountLayout @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(ctx, attrs, defStyle) {

    private var animator: ValueAnimator? = null
    private val viewBinding = NewCartChangeCountDialogContainerLayoutBinding.inflate(inflater(), this)
    /**
     * Maps animation value v to alpha v and a downward shift of (1 − v) times the height. At v =
     * 0.25 on a 200 px panel, alpha is 0.25 and the shift is 150 px.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        alpha = it.animatedValue as Float
        translationY = (1 - it.animatedValue as Float) * height
    }

    /**
     * Assigning null leaves the shown text and visibility as they were. Only a non-null item
     * refreshes and shows the panel, and the text is updated before the field is stored.
     */
    var item: CartItem2? = null
        set(value) {
            if (value != null) {
                updateItemInfo(value)
                isControlsVisible = true
            }
            field = value
        }

    var onCountChanged: (CartItem2, Boolean) -> Unit = { _, _ -> }

    init {
        background = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_change_count_dialog)

        setPadding(
            context.dpToPxRes(16),
            context.dpToPxRes(12),
            context.dpToPxRes(10),
            context.dpToPxRes(12)
        )
        // Clickable so touches on the panel are consumed by it rather than reaching views beneath.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        // Starts fully transparent, which matches the 0 that showControls fades in from when no
        // animation has run.
        alpha = 0f


        viewBinding.newCartItemCountMinus.setOnClickListener {
            item?.let {
                onCountChanged(it, false)
            }
        }
        viewBinding.newCartItemCountPlus.setOnClickListener {
            item?.let {
                onCountChanged(it, true)
            }
        }
    }

    /**
     * Assigning the current value again starts no animation.
     */
    var isControlsVisible = false
        set(value) {
            if (value != field) {
                when {
                    value -> showControls()
                    !value -> hideControls()
                }
            }
            field = value
        }

    private fun hideControls() {
        // Fades out from wherever a running or finished animation left off, or from 1 if none has
        // run. The old animation is cancelled so the two cannot both drive alpha.
        val a = animator?.animatedValue as? Float ?: 1f
        animator?.cancel()
        val newAnimator = ValueAnimator.ofFloat(a, 0f)
        newAnimator.addUpdateListener(updateListener)
        newAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // Hidden only after the fade-out completes, so the panel stays laid out while it
            // fades.
            override fun onAnimationEnd(animation: Animator) {
                setVisibleOrGone(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        newAnimator.start()
        animator = newAnimator
    }

    private fun showControls() {
        val a = animator?.animatedValue as? Float ?: 0f
        animator?.cancel()
        // Made visible only after cancel. Cancelling a running fade-out also invokes its end
        // callback, which hides the view.
        setVisibleOrGone(true)
        val newAnimator = ValueAnimator.ofFloat(a, 1f)
        newAnimator.addUpdateListener(updateListener)
        newAnimator.start()
        animator = newAnimator
    }

    private fun updateItemInfo(cartItem: CartItem2) {
        viewBinding.newCartItemCount.text = cartItem.count.toString()
        val totalPrice = TextFormatter.multiplyPrices(
            cartItem.priceNew,
            cartItem.count.toFloat()
        )
        viewBinding.newCartItemPrice.text = TextFormatter.formatPrice(
            totalPrice,
            cartItem.currencySymbolOrDefault(),
            cartItem.currencyPositionOrDefault()
        )
        with(viewBinding.newCartItemQuantity) {
            // The quantity line is hidden when the item has no positive quantity.
            setVisibleOrGone(cartItem.quantity > 0)

            // The total quantity is the per-item quantity times the count: 0.5 with count 3 gives
            // 1.5. A non-breaking space keeps the number and unit on one line.
            text = TextFormatter.formatQuantity(cartItem.quantity * cartItem.count) +
                "\u00a0" +
                cartItem.quantityUnit
        }
    }
}
