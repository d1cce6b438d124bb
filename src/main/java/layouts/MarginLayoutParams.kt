package layouts

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat

/** Sets the start margin (left in a left-to-right layout). */
fun setStartMargin(params: ViewGroup.MarginLayoutParams, margin: Int) = MarginLayoutParamsCompat.setMarginStart(params, margin)

/** Sets the end margin (right in a left-to-right layout). */
fun setEndMargin(params: ViewGroup.MarginLayoutParams, margin: Int) = MarginLayoutParamsCompat.setMarginEnd(params, margin)
