package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A line of error text that is shown with a message and hidden again.
 */
open class ErrorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    open fun show(message: String) {
        text = message
        visibility = VISIBLE
    }

    open fun hide() {
        visibility = GONE
    }
}
