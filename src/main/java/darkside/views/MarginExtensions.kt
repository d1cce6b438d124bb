/*
 * Set paired margins to one value, or set start or end margins, which are resolved against the
 * layout direction.
 */
package darkside.views

import android.view.ViewGroup

fun ViewGroup.MarginLayoutParams.setHorizontalMargin(value: Int) {
    leftMargin = value
    rightMargin = value
}

fun ViewGroup.MarginLayoutParams.setVerticalMargin(value: Int) {
    topMargin = value
    bottomMargin = value
}

fun ViewGroup.MarginLayoutParams.setEndMargin(value: Int) {
    marginEnd = value
}

fun ViewGroup.MarginLayoutParams.setStartMargin(value: Int) {
    marginStart = value
}
