/*
 * Extends SwitchCompat so that a width read from a layout attribute is written into SwitchCompat's
 * private mSwitchWidth field after each measure. If reflection cannot find the field, the error is
 * logged when logging is enabled and the custom width is never applied.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.SwitchCompat
import com.zennolix.android.R
import java.lang.reflect.Field
import logging.Logger
import app.util.stackTraceString

class CustomWidthSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwitchCompat(context, attrs, defStyleAttr) {

    /**
     * Looked up once per instance and made accessible, so onMeasure can write to it.
     */
    private val widthField: Field? = try {
        SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
    } catch (e: Throwable) {
        if (Logger.isEnabled()) {
            val stackTrace = stackTraceString(e)
            Log.e("Cartwise", Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
        }
        null
    }?.apply { isAccessible = true }
    private val customWidth: Int

    init {
        // Reads index 0 of the styleable and defaults to -1 when the attribute is absent, so zero
        // or unset values keep the normal width.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomWidthSwitch, 0, 0)
        customWidth = try {
            typedArray.getDimensionPixelSize(0, -1)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Written after super.onMeasure because measuring recomputes the field; the measured size set
     * by super is not changed here.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (customWidth > 0) {
            widthField?.set(this, customWidth)
        }
    }
}
