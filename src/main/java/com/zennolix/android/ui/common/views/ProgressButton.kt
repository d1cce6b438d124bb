/*
 * A FrameLayout holding a text view and a progress view, switched with setLoading so a pending
 * action can show progress in place of its label. Text color, progress tint and background come
 * from styled attributes once, at construction.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.image.inflater
import app.image.setVisibleOrHidden
import com.zennolix.android.R.styleable
import com.zennolix.android.databinding.LayoutProgressButtonBinding

class ProgressButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated into this view as a property initializer, so the children exist before the init
     * block styles them.
     */
    private val binding = LayoutProgressButtonBinding.inflate(inflater(), this)

    init {
        // Each attribute is applied only when present, so values from the inflated layout stay
        // otherwise. recycle sits in finally so it runs even if reading throws.
        ctx.obtainStyledAttributes(attrs, styleable.ProgressButton, defStyleAttr, defStyleRes).apply {
            try {
                if (hasValue(1)) {
                    val color = getColor(1, Color.BLACK)
                    binding.text.setTextColor(color)
                }
                if (hasValue(2)) {
                    getColorStateList(2)?.also {
                        binding.progress.setImageTintList(it)
                    }
                }
                getDrawable(0)?.also { background = it }
            } finally {
                recycle()
            }
        }
    }

    /**
     * The text view gets the opposite flag to the progress view, so the two switch together.
     */
    fun setLoading(loading: Boolean) {
        binding.progress.setVisibleOrHidden(loading, true)
        binding.text.setVisibleOrHidden(!loading, true)
    }

    fun setText(text: String) {
        binding.text.text = text
    }
}
