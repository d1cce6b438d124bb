/*
 * Builds a frame that fills its parent and stacks two children: a WebView, hidden at first, with
 * the root view of a ProgressContentView controller on top of it. Both children are created as
 * properties before createView runs, and callers reach them through webView and controller.
 */
package com.yandex.passport.sloth.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.WebView
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import com.yandex.passport.common.ui.resolveColor
import com.yandex.passport.sloth.ui.string.StringRepository
import darkside.views.DslFrameLayout
import ktx.dpToPx

internal class SlothWebLayout(
    activity: Activity,
    stringRepository: StringRepository
) : ViewWrapper<FrameLayout>(activity) {

    /**
     * Created with theme 0 and no style attributes, then given the background color resolved from
     * the webViewBackgroundColor theme attribute.
     */
    val webView: WebView = createView<WebView>(ctx.withTheme(0), 0, 0).also { created ->
        (this as? ViewContainer)?.addToParent(created)
    }.apply {
        setBackgroundColor(resolveColor(context, R.attr.webViewBackgroundColor))
        // Starts hidden, so only the controller root is visible until the WebView's visibility is
        // changed.
        visibility = View.GONE
    }

    val controller = ProgressContentView(ctx, stringRepository)

    override fun ContextOwner.createView(): FrameLayout {
        val frame = DslFrameLayout(ctx.withTheme(0), 0, 0)
        if (this is ViewContainer) addToParent(frame)
        // Animates children being shown, hidden, added or removed, such as the WebView leaving
        // GONE.
        frame.layoutTransition = LayoutTransition()
        frame.addToParent(webView.apply {
            val params = frame.generateLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Overrides the wrap-content size so the WebView fills the whole frame.
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.MATCH_PARENT
            layoutParams = params
        })

        // Ignores the context and style arguments and hands back the controller's already built
        // root.
        val createControllerRoot: (Context, Int, Int) -> View = { _, _, _ -> controller.root }
        // Added after the WebView, so it is drawn above it.
        frame.addToParent(createControllerRoot(frame.context.withTheme(0), 0, 0))

        // These parameters are applied to the frame itself and replaced right below.
        val centeredParams = frame.generateLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        centeredParams.width = LayoutParams.MATCH_PARENT
        centeredParams.height = LayoutParams.MATCH_PARENT
        centeredParams.gravity = Gravity.CENTER
        centeredParams.leftMargin = dpToPx(44)
        centeredParams.rightMargin = dpToPx(44)
        frame.layoutParams = centeredParams

        frame.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        return frame
    }
}
