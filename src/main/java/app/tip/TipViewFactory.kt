/*
 * Builds tip bubbles as themed text views. createTipView passes the title, side margins, extra
 * padding and left-aligned text to createTipTextView. It then makes a tap on the bubble run the
 * tip's apply callback and sets a bubble background whose pointer faces up or down.
 * applyTipBackground is public so that TipController can swap the background when a tip flips to
 * the other side of its target.
 */
package app.tip

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.drawables.BubbleDrawable
import app.image.applyTextStyle
import app.image.dpToPxRes
import app.image.setElevationInt
import com.lessy.android.R

/**
 * Создает View подсказок по их данным.
 */
class TipViewFactory(private val ctx: Context) {
    /**
     * Wraps the context in the TextTip style, so the base padding comes from that style; the
     * additional paddings are added on top of it rather than replacing it.
     */
    private fun createTipTextView(
        ctx: Context,
        title: String,
        tipGravity: Int = Gravity.NO_GRAVITY,
        tipWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        tipHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        marginRight: Int = 0,
        marginLeft: Int = 0,
        additionalPaddingLeft: Int = 0,
        additionalPaddingRight: Int = 0,
        additionalPaddingBottom: Int = 0,
        additionalPaddingTop: Int = 0,
        appearanceId: Int? = null,
        customGravity: Int? = null
    ): AppCompatTextView {
        return AppCompatTextView(
            ContextThemeWrapper(ctx, R.style.TextTip)
        ).apply {
            gravity = customGravity ?: Gravity.CENTER
            setPadding(
                paddingLeft + additionalPaddingLeft,
                paddingTop + additionalPaddingTop,
                paddingRight + additionalPaddingRight,
                paddingBottom + additionalPaddingBottom
            )
            // FrameLayout params are required here, because TipController casts to them when it
            // positions the tip.
            layoutParams = FrameLayout.LayoutParams(tipWidth, tipHeight).apply {
                leftMargin = marginLeft
                rightMargin = marginRight
                gravity = tipGravity
            }
            text = title
            setElevationInt(resources.getDimensionPixelSize(R.dimen.elevationBig))
            applyTextStyle(appearanceId ?: R.style.Text14_Medium_DarkBgPrimary)
        }
    }

    /**
     * Создает View подсказки по ее данным и задает ей обработчик нажатий.
     *
     * @param tipViewData Информация о подсказке.
     * @param isPointerGravityTop true, если указатель на подсказке должен быть сверху, или false, если снизу.
     * @return View подсказки.
     */
    fun createTipView(tipViewData: TipData, isPointerGravityTop: Boolean): View {
        return createTipTextView(
            ctx,
            tipViewData.title,
            marginRight = ctx.dpToPxRes(21),
            marginLeft = ctx.dpToPxRes(21),
            additionalPaddingLeft = ctx.dpToPxRes(8),
            additionalPaddingRight = ctx.dpToPxRes(8),
            additionalPaddingBottom = ctx.dpToPxRes(8),
            additionalPaddingTop = ctx.dpToPxRes(8),
            customGravity = Gravity.LEFT
        ).apply { setOnClickListener { onTipClicked(tipViewData, it) } }.apply {
            // The pointer goes on top when the tip sits below its target, and on the bottom when
            // the tip sits above it.
            applyTipBackground(this, isPointerGravityTop)
        }
    }

    /**
     * Задает фон у подсказки
     */
    fun applyTipBackground(tipView: View, isPointerGravityTop: Boolean) {
        // A new drawable replaces any previous background, so calling this again with the other
        // flag moves the pointer to the other side.
        tipView.background = BubbleDrawable(
            ctx.resources,
            if (isPointerGravityTop) Gravity.TOP else Gravity.BOTTOM,
            0,
            ctx.dpToPxRes(20).toFloat(),
            ctx.dpToPxRes(7).toFloat(),
            null
        )
    }

    private fun onTipClicked(tipViewData: TipData, tipView: View) {
        // Any tap on the bubble counts as the apply action.
        tipViewData.onApplyButtonClick()
    }
}
