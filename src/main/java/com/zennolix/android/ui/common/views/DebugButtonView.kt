package com.zennolix.android.ui.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView

/**
 * The floating button that opens the dev tools. It can be dragged; on release it sticks to the
 * nearer side edge and reports that edge and its Y position, so it can be put back there later.
 */
class DebugButtonView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(ctx, attrs) {

    enum class EdgeState { AttachedToLeft, AttachedToRight }

    private val touchSlop = ViewConfiguration.get(ctx).scaledTouchSlop
    private var edgeState = EdgeState.AttachedToLeft
    private var updatePositionListener: ((EdgeState, Float) -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false

    init {
        if (text.isNullOrEmpty()) text = "Debug"
    }

    /**
     * A null positionY keeps the Y the layout gives.
     */
    fun setEdgeState(edgeState: EdgeState, positionY: Float?) {
        this.edgeState = edgeState
        positionY?.let { y = it }
        post { attachToEdge() }
    }

    fun setUpdatePositionListener(listener: (EdgeState, Float) -> Unit) {
        updatePositionListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX - x
                downY = event.rawY - y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val newX = event.rawX - downX
                val newY = event.rawY - downY
                if (isDragging || Math.abs(newX - x) > touchSlop || Math.abs(newY - y) > touchSlop) {
                    isDragging = true
                    x = newX
                    y = newY
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    val parentWidth = (parent as? View)?.width ?: 0
                    edgeState = if (x + width / 2f < parentWidth / 2f) EdgeState.AttachedToLeft else EdgeState.AttachedToRight
                    attachToEdge()
                    updatePositionListener?.invoke(edgeState, y)
                } else {
                    performClick()
                }
            }
        }
        return true
    }

    private fun attachToEdge() {
        val parentWidth = (parent as? View)?.width ?: return
        x = if (edgeState == EdgeState.AttachedToLeft) 0f else (parentWidth - width).toFloat()
    }
}
