/*
 * Creates a StaticLayout for text wrapped to a pixel width. It uses the builder when
 * AppEnvironment reports support, and the deprecated constructor otherwise.
 */
package com.zennolix.android.ui.common.views

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.annotation.Px
import app.build.AppEnvironment

object TextLayoutFactory {

    fun createLayout(
        text: CharSequence,
        paint: TextPaint,
        @Px width: Int,
        maxLines: Int = Integer.MAX_VALUE,
        ellipsize: TextUtils.TruncateAt? = null
    ): StaticLayout {
        return if (AppEnvironment.checks.supportsStaticLayoutBuilder()) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setEllipsize(ellipsize)
                .setMaxLines(maxLines)
                .build()
        } else {
            // This path applies normal alignment, no extra line spacing and font padding, but not
            // maxLines or ellipsize.
            @Suppress("DEPRECATION")
            StaticLayout(text, 0, text.length, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        }
    }

}
