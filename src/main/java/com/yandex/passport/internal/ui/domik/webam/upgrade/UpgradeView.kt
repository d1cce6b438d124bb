/*
 * Builds the account-upgrade screen as a full-size frame with two children: a web view, and a
 * status column of progress, image, text and button. Both children start GONE, so they stay hidden
 * until other code makes them visible. The frame animates child changes through a
 * LayoutTransition. The status column is added after the web view, so it draws over it.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewContainer
import com.dorvivex.darkside.dsl.views.ViewWrapper
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import com.yandex.passport.common.ui.resolveColor
import darkside.views.DslFrameLayout
import ktx.dpToPx

class UpgradeView(context: Context) : ViewWrapper<FrameLayout>(context) {

    val webView: WebView = run {
        val id = R.id.webview
        val view = createView<WebView>(ctx.withTheme(0), 0, 0)
        if (id != -1) {
            view.id = id
        }
        // This refers to the wrapper itself. The web view is attached here only when the wrapper
        // is also a view container.
        if ((this as Any) is ViewContainer) {
            (this as ViewContainer).addToParent(view)
        }
        // The background colour is resolved from the web view's own themed context.
        view.setBackgroundColor(resolveColor(view.context, R.attr.colorBackgroundFloating))
        view.visibility = View.GONE
        view
    }
    val helper = UpgradeStatusViews(context)

    override fun ContextOwner.createView(): FrameLayout {
        val frame = DslFrameLayout(ctx.withTheme(0), 0, 0)
        if (this is ViewContainer) {
            this.addToParent(frame)
        }
        frame.layoutTransition = LayoutTransition()
        with(frame) {
            // The frame generates the params, so they are FrameLayout params, and they are widened
            // so the web view fills the frame.
            addToParent(webView.apply {
                val params = frame.generateLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = params
            })
        }
        val slab = helper
        // The factory ignores its arguments and returns the existing status root. The same column
        // instance is added, not a new one.
        val rootFactory: (Context, Int, Int) -> View = { _, _, _ -> slab.root }
        frame.addToParent(rootFactory(frame.context.withTheme(0), 0, 0))
        val params = frame.generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Match-parent with 44dp side margins insets the column from both edges. Its children are
        // centred by the LinearLayout's own gravity.
        params.gravity = Gravity.CENTER
        params.leftMargin = dpToPx(44)
        params.rightMargin = dpToPx(44)
        slab.root.layoutParams = params
        // The frame fills its parent with no gravity.
        val rootParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        frame.layoutParams = rootParams
        return frame
    }
}

/** The progress, error image, message and button that [AccountUpgradeUiController] shows over the web view. */
class UpgradeStatusViews(context: Context) {
    val progress = ProgressBar(context)
    val imageView = ImageView(context)
    /**
     * Centring the text keeps multi-line messages aligned with the centred column.
     */
    val textView = TextView(context).apply { gravity = Gravity.CENTER }
    val button = Button(context)
    /**
     * The four children stack top to bottom in list order. The root starts GONE, so it covers
     * nothing until it is shown.
     */
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        listOf(progress, imageView, textView, button).forEach { addView(it) }
    }
}
