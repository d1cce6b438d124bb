/*
 * A FrameLayout that hosts a web session's views in a slide-up panel, draws a small rounded handle
 * at its top centre and passes on the web view's content scroll state. setContent places the
 * content view over the web view, pads the top for the handle and records the web view as the
 * scroll-state source. That source is connected to the delegate only while the view is attached to
 * a window and is disconnected on detach. Readers of the scroll state therefore get it from the
 * delegate.
 */
package app.slideup

import io.reactivex.Observable
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import app.eats.EatsWebSession
import app.image.dpToPxRes
import app.image.getViewColor
import app.webview3.ContentScrollState
import app.webview3.ContentScrollStateDelegate
import app.webview3.ContentScrollStateSource
import com.lessy.android.R

class SlideUpContainer(context: Context) : FrameLayout(context), ContentScrollStateSource {
    private val handleWidth = dpToPxRes(40)
    private val handleHeight = dpToPxRes(4)
    private val cornerRadius = dpToPxRes(22).toFloat()
    private val outlinePaint = Paint()

    private var contentScrollStateProvider: ContentScrollStateSource? = null
    private val scrollStateHelper = ContentScrollStateDelegate()

    init {
        outlinePaint.color = getViewColor(R.color.eatsInAppBackground)
        outlinePaint.isAntiAlias = true
        // FrameLayout skips onDraw by default, so without this the handle would never be drawn.
        setWillNotDraw(false)
    }

    private fun setContentScrollStateProvider(provider: ContentScrollStateSource?) {
        contentScrollStateProvider = provider
        if (isAttachedToWindow) {
            scrollStateHelper.setSource(provider)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contentScrollStateProvider?.let { scrollStateHelper.setSource(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollStateHelper.setSource(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2
        // Draws a handle 40 dp wide and 4 dp tall, centred horizontally on the top edge. Example:
        // with a width of 1080 px and a 120 px handle, it spans x 480 to 600.
        canvas.drawRoundRect(
                cx - handleWidth / 2.0f,
                .0f, cx + handleWidth / 2.0f,
                handleHeight.toFloat(),
                cornerRadius,
                cornerRadius,
                outlinePaint
        )
    }

    private fun setupContentViewBackground(view: View) {
        // Shaped & outlined background - custom drawable & clipping
        view.setBackgroundResource(R.drawable.eats_inapp_background_outline)

        view.clipToOutline = true
    }

    fun setContent(content: EatsWebSession) {
        // If the content view is missing, nothing changes. If only the web view is missing, the
        // content view's layout params have already been replaced but the old children stay.
        val contentView = content.contentView ?: return
        contentView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        val webView = content.webView ?: return
        webView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Views added later draw on top, so contentView overlays webView.
        removeAllViews()
        addView(webView)
        addView(contentView)

        // Add gap for handle
        setPadding(0, dpToPxRes(8), 0, 0)
        setupContentViewBackground(webView)
        setupContentViewBackground(contentView)

        setContentScrollStateProvider(webView)
    }

    override val contentScrollStateChanges: Observable<ContentScrollState>
        get() = scrollStateHelper.contentScrollStateChanges
    override val contentScrollState: ContentScrollState
        get() = scrollStateHelper.contentScrollState
}
