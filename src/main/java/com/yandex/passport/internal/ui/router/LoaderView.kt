/*
 * Shows a white progress bar centered in a transparent frame as a loading overlay. The init block
 * creates and colors the bar, and createView reads that field when it builds the frame and
 * attaches the bar to it.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.common.ui.view.FancyProgressBar
import ktx.dpToPx
import darkside.views.DslFrameLayout

internal class LoaderView(context: Context) : ViewWrapper<FrameLayout>(context) {
    val progress: FancyProgressBar

    init {
        val view = createView<FancyProgressBar>(ctx.withTheme(0), 0, 0)
        view.setColor(Color.WHITE)
        progress = view
    }

    override fun ContextOwner.createView(): FrameLayout {
        val frame = DslFrameLayout(ctx.withTheme(0), 0, 0)
        // The frame attaches itself only when the receiver is a ViewContainer; otherwise the
        // caller must attach the returned frame.
        if (this is ViewContainer) {
            addToParent(frame)
        }
        // A transparent background keeps whatever lies behind the frame visible.
        frame.setBackgroundColor(Color.TRANSPARENT)
        frame.addToParent(progress)
        progress.apply {
            // 50dp square progress bar centered in the frame
            val params = frame.generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.apply {
                width = dpToPx(50)
                height = dpToPx(50)
                gravity = Gravity.CENTER
            }
            // Assigned after addToParent, so these params replace any set when the bar was added.
            layoutParams = params
        }
        return frame
    }
}
