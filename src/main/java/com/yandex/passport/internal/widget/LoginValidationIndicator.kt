package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.yandex.passport.R

/**
 * Shows the state of the login check beside the login field: a spinner while it runs, a green mark
 * for a valid login, a red one for an invalid login, nothing when the state is unknown.
 */
class LoginValidationIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val markSize = (16 * resources.displayMetrics.density).toInt()

    private val progress = ProgressBar(context).also {
        addView(it, LayoutParams(markSize, markSize, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    private val mark = View(context).also {
        addView(it, LayoutParams(markSize, markSize, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    init {
        showIndeterminate()
    }

    fun showProgress() = show(progressVisible = true, markColor = null)

    fun showValid() = show(progressVisible = false, markColor = R.color.passport_login_valid)

    fun showInvalid() = show(progressVisible = false, markColor = R.color.passport_red)

    fun showIndeterminate() = show(progressVisible = false, markColor = null)

    private fun show(progressVisible: Boolean, markColor: Int?) {
        progress.visibility = if (progressVisible) View.VISIBLE else View.GONE
        mark.visibility = if (markColor != null) View.VISIBLE else View.GONE
        markColor?.let { mark.setBackgroundColor(ContextCompat.getColor(context, it)) }
    }
}
