/*
 * Pairs a title with a ConstraintSet for the left and the right swipe hints, so a row can apply
 * the constraints of whichever hint it shows.
 */
package com.zennolix.android.ui.newcart.swipe

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import com.lessy.android.R

class SwipeHints(val leftHintConfig: HintConfig, val rightHintConfig: HintConfig) {

    class HintConfig(val title: String, val constraintSet: ConstraintSet)

    companion object HintsFactory {
        /**
         * Left pairs newCartUserItemBought with the left-swipe layout and right pairs
         * newCartUserItemDelete with the right-swipe layout. Every call reads both strings and
         * inflates both layouts to clone their constraints.
         */
        fun create(ctx: Context): SwipeHints {
            return SwipeHints(
                HintConfig(
                    ctx.getString(R.string.newCartUserItemBought),
                    ConstraintSet().apply { clone(ctx, R.layout.new_cart_user_item_left_swipe) }
                ),
                HintConfig(
                    ctx.getString(R.string.newCartUserItemDelete),
                    ConstraintSet().apply { clone(ctx, R.layout.new_cart_user_item_right_swipe) }
                )
            )
        }
    }
}
