/*
 * Builds a FancyProgressBar inside a FrameLayout through the view DSL and returns the frame as the
 * wrapped view. The frame is attached to the calling owner only when that owner is a container.
 * The bar is then attached to the frame with fixed, centered 50dp layout params.
 */
package com.yandex.passport.internal.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.common.ui.view.FancyProgressBar
import darkside.views.DslFrameLayout
import ktx.dpToPx

internal class FancyProgressBarView(context: Context) : ViewWrapper<FrameLayout>(context) {

    override fun ContextOwner.createView(): FrameLayout {
        val wrapper = DslFrameLayout(ctx.withTheme(0), 0, 0)
        // Owners that are not a ViewContainer get the frame back detached.
        if (this is ViewContainer) {
            addToParent(wrapper)
        }
        // The bar is built from the frame's context rather than the owner's.
        val view = createView<FancyProgressBar>(wrapper.ctx.withTheme(0), 0, 0)
        wrapper.addToParent(view)

        val layoutParams = wrapper.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The wrap-content size is replaced with a fixed, centered 50dp square.
        with(layoutParams) {
            width = dpToPx(50)
            height = dpToPx(50)
            gravity = Gravity.CENTER
        }
        // The params come from the frame's generateLayoutParams, so they are FrameLayout params
        // and the gravity takes effect.
        view.layoutParams = layoutParams

        return wrapper
    }

}
