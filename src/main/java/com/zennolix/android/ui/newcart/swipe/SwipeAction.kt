/*
 * Maps each swipe outcome to the horizontal translation, in pixels, that a row's content view
 * should end at.
 */
package com.zennolix.android.ui.newcart.swipe

import android.view.View
import app.image.getViewDimenPixels
import com.lessy.android.R

enum class SwipeAction {

    CANCEL, LEFT_ACTION, RIGHT_ACTION, SHOW_LEFT_HINT, SHOW_RIGHT_HINT;

    /**
     * CANCEL and LEFT_ACTION both return to rest at 0, and RIGHT_ACTION moves the view off to the
     * left by its full width (-1080 for a 1080-pixel view). The hint states shift by
     * newCartSwipeHintWidth: positive for the left hint, negative for the right.
     */
    fun getTargetTranslation(contentView: View): Float {
        return when (this) {
            CANCEL -> 0f
            LEFT_ACTION -> 0f
            RIGHT_ACTION -> -contentView.width.toFloat()
            SHOW_LEFT_HINT -> contentView.getViewDimenPixels(R.dimen.newCartSwipeHintWidth).toFloat()
            SHOW_RIGHT_HINT -> -contentView.getViewDimenPixels(R.dimen.newCartSwipeHintWidth).toFloat()
        }
    }
}
