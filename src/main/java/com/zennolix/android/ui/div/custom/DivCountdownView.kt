/*
 * A TextView that shows the remaining time from a DivCountdownTimer. init must run before the view
 * is attached: it registers the view as the timer's listener and applies font size, weight and
 * color. Attaching applies padding and an optional background, then starts the timer, and
 * detaching stops it. When time runs out, the view posts a MosaicBlock event with its block id to
 * the event bus.
 */
package com.zennolix.android.ui.div.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.image.dpToPxRes
import app.image.setVisibleOrHidden
import com.lessy.android.R

class DivCountdownView : AppCompatTextView, DivCountdownTimer.CountdownListener {
    /**
     * These lateinit fields are set only by init. Attaching the view before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timer: DivCountdownTimer
    private lateinit var params: CountdownParams
    private lateinit var blockId: String
    private lateinit var senderId: Any
    private lateinit var emitter: CustomViewEventBus

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun init(
        countdownParams: CountdownParams,
        countdownTimer: DivCountdownTimer,
        mosaicBlockId: String,
        eventSenderId: Any,
        eventEmitter: CustomViewEventBus
    ) {
        timer = countdownTimer
            .apply { setListener(this@DivCountdownView) }
        params = countdownParams
        blockId = mosaicBlockId
        senderId = eventSenderId
        emitter = eventEmitter

        gravity = Gravity.CENTER

        textSize = params.fontSize.toFloat()
        maxLines = 1

        // Any weight other than "medium" or "bold" falls back to the regular font.
        typeface = ResourcesCompat.getFont(
            context,
            when (params.fontWeight) {
                "medium" -> R.font.text_medium
                "bold" -> R.font.text_bold
                else -> R.font.text_regular
            }
        )

        setTextColor(params.textColor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        applyPaddings()
        // A transparent color leaves the view's existing background in place.
        if (params.backgroundColor != Color.TRANSPARENT) {
            applyBackground()
        }

        timer.start(params.endTimestamp)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.stop()
    }

    override fun onTimeIsOver() {
        val event = DivCustomViewEvent.MosaicBlock(blockId)
        emitter.post(senderId, event)

        // The MosaicBlock event above is posted whether or not the view is hidden.
        if (params.hideZeroHours) {
            setVisibleOrHidden(false, true)
        }
    }

    override fun onUpdateRemainingTime(value: String) {
        text = value
    }

    private fun applyPaddings() {
        val dx = dpToPxRes(params.paddingHorizontal)
        val dy = dpToPxRes(params.paddingVertical)
        setPadding(dx, dy, dx, dy)
    }

    private fun applyBackground() {
        background = PaintDrawable().apply {
            paint.color = params.backgroundColor
            // Corners are rounded only for a positive radius. Otherwise the background stays
            // rectangular.
            if (params.radius > 0) {
                setCornerRadius(dpToPxRes(params.radius).toFloat())
            }
        }
    }
}
