/*
 * Gives grouped cart rows a background that depends on where the row sits in its group, and lets
 * swipe-enabled subclasses reset swipe state and wire taps on their hints. Subclasses call bind
 * through super, which reads NewCartItemLayout.position, picks one of four drawables and puts it
 * on viewForBackground. Subclasses can override the header and middle drawables and the view that
 * gets the background.
 */
package com.zennolix.android.ui.newcart.bindings

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.image.centerWithWidthDp
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.newcart.swipe.SwipeItemHolder
import com.lessy.android.R

open class BaseGroupTypeViewHolder<T : Any>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int
) : BaseViewHolder<T>(parent, layoutId) {

    /**
     * The four drawables are loaded once per holder and reused on every bind; getDrawable can
     * return null, and then the view is left with no background.
     */
    private val headerDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_round_top)
    private val middleDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_middle)
    private val tailDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_round_bottom)
    private val fullDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_new_cart_single_round)

    init {
        itemView.centerWithWidthDp(480)
    }

    override fun bind(item: T) {
        super.bind(item)
        // Items that are not a NewCartItemLayout keep whatever background the view already had,
        // and their swipe state is not reset.
        if (item !is NewCartItemLayout) return

        // Rounded corners depend on where the item sits inside its group
        val background = when (item.position) {
            NewCartItemPosition.HEADER -> getHeaderDrawable()
            NewCartItemPosition.MIDDLE -> getMiddleDrawable()
            // The when has no else branch, so its four cases must cover every NewCartItemPosition
            // value; the tail and full drawables cannot be replaced by subclasses.
            NewCartItemPosition.TAIL -> tailDrawable
            NewCartItemPosition.FULL -> fullDrawable
        }

        viewForBackground.background = background
        if (this is SwipeItemHolder) resetSwipeContent()
    }

    /**
     * This does nothing unless the concrete holder also implements SwipeItemHolder; a tap on a
     * hint container fires the matching left or right action on the swipe controller.
     */
    protected fun setSwipeHintClickListeners() {
        if (this is SwipeItemHolder) {
            with(swipeView) {
                leftHintContainer.setOnClickListener { swipeController.triggerLeftAction() }
                rightHintContainer.setOnClickListener { swipeController.triggerRightAction() }
            }
        }
    }

    protected open fun getHeaderDrawable(): Drawable? = headerDrawable

    protected open fun getMiddleDrawable(): Drawable? = middleDrawable

    open val viewForBackground: View get() = containerView

    fun SwipeItemHolder.resetSwipeContent() {
        swipeController.reset()
    }
}
