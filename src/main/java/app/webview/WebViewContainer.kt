/*
 * Hosts one WebContent at a time in a FrameLayout, filling it fully. Content is destroyed on
 * detach while off-window, or later when the view leaves the window while detached.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class WebViewContainer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var content: WebContent? = null
    private var attached = false

    private fun releaseContent() {
        content?.destroy2()
        content = null
    }

    fun setContent(content: WebContent) {
        detachContent()

        attached = true
        content.initialize()
        content.onAttach()

        // If detachContent ran while on a window, the old content is still held here and is
        // destroyed now.
        this.content?.destroy2()
        this.content = content

        addView(content.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun detachContent() {

        if (!attached) {
            return
        }

        attached = false

        if (childCount > 0) {
            removeAllViews()
        }

        content?.onDetach()

        // While still in a window the content is kept; onDetachedFromWindow releases it.
        if (!isAttachedToWindow) {
            releaseContent()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!attached) {
            releaseContent()
        }

    }

    fun getWebView(): View? {
        // Null once detached, even while content awaits release.
        return content?.takeIf { attached }?.let { it.view }
    }

}
