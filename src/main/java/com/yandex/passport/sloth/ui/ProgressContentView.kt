package com.yandex.passport.sloth.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.yandex.passport.sloth.ui.string.StringRepository
import ktx.dpToPx

/**
 * The panel shown over the web view while a page loads or after it failed: a progress bar, an
 * error image and text, and one button. SlothUiController sets what of it shows.
 */
internal class ProgressContentView(context: Context, stringRepository: StringRepository) {

    val progress = ProgressBar(context)

    val imageView = ImageView(context)

    val textView = TextView(context).apply { gravity = Gravity.CENTER }

    val button = Button(context)

    val root: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        visibility = View.GONE
        listOf(progress, imageView, textView, button).forEach { child ->
            addView(child, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPx(16)
            })
        }
    }
}
