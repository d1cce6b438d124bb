package com.yandex.passport.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorInt

/**
 * The sign-in screens' indeterminate spinner, in one color that the screen sets.
 */
class FancyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes) {

    init {
        isIndeterminate = true
    }

    fun setColor(@ColorInt color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
