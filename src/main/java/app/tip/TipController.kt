package app.tip

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.ViewTransition
import app.image.animateVisibility

/**
 * Shows at most one tip at a time inside viewTipContainer. Each tip is placed above or below its
 * target, and moves to the other side if the preferred side has no room.
 */
class TipController(private val viewTipContainer: FrameLayout) {

    private val context = viewTipContainer.context

    /**
     * One buffer is reused for every getLocationOnScreen call.
     */
    private val screenLocation = IntArray(2)

    private var currentTip: TipType? = null

    private val tipViewFactory = TipViewFactory(context)

    /**
     * The shown tip is taken to be the container's last child, the one added most recently.
     */
    private val shownTipView: View?
        get() = viewTipContainer.getChildAt(viewTipContainer.childCount - 1)

    /**
     * @param tipContainerPosition Y подсказки, отсчитанный от верхней границы контейнера
     *
     * @return Расстояние от внутренней нижней границы контейнера до подсказки
     */
    private fun calcBottomOffset(tipContainerPosition: Int) =
        // Разница между высотой контейнера и координатой
        viewTipContainer.height - tipContainerPosition -
                // Внутренние отступы снизу
                viewTipContainer.paddingBottom

    /**
     * @param tipContainerPosition Y подсказки, отсчитанный от верхней границы контейнера
     *
     * @return Расстояние от внутренней верхней границы контейнера до подсказки
     */
    private fun calcTopOffset(tipContainerPosition: Int) =
        // Внутренние отступы сверху
        tipContainerPosition - viewTipContainer.paddingTop

    /**
     * @param tipType Описание подсказки
     * @param attachTipViewToUpperBound true, если подсказка будет присоединена сверху к
     *                                          верхней границе элемента, или false, если
     *                                          подсказка будет присоединена снизу к нижней границе элемента
     *
     * @return Y-координата присоединения подсказки к контейнеру
     */
    private fun computeTipPosition(tipType: TipType, attachTipViewToUpperBound: Boolean): Int {
        viewTipContainer.getLocationOnScreen(screenLocation)
        // Converts screen Y to container Y. Example: a target top at screen 500 with the container
        // at screen 100 gives 400.
        return (if (attachTipViewToUpperBound) tipType.targetTop else tipType.targetBottom) - screenLocation[1]
    }

    /**
     * @param tipView Подсказка
     *
     * @return Высоту подсказки
     */
    private fun measureTipHeight(tipView: View): Int {
        val horizontalPadding = viewTipContainer.paddingLeft + viewTipContainer.paddingRight
        fun View.marginSide(getter: ViewGroup.MarginLayoutParams.() -> Int) =
            (layoutParams as? ViewGroup.MarginLayoutParams)?.getter() ?: 0
        // Example: container width 1080, no padding and 60px margins on each side give at most
        // 960px of width for the text.
        tipView.measure(
            // "Обертывание" контентом с максимальной шириной
            View.MeasureSpec.makeMeasureSpec(
                viewTipContainer.width - horizontalPadding - tipView.marginSide { leftMargin } - tipView.marginSide { rightMargin },
                View.MeasureSpec.AT_MOST
            ),
            // Высота не ограничена
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return tipView.measuredHeight
    }

    /**
     * Размещает подсказку в контейнере
     */
    private fun placeTipView(tipType: TipType, tipView: View, attachTipViewToUpperBound: Boolean) {
        val tipPosition = computeTipPosition(tipType, attachTipViewToUpperBound)
        (tipView.layoutParams as FrameLayout.LayoutParams).apply {
            if (attachTipViewToUpperBound) {
                // A tip above the target is anchored to the container bottom. Its lower edge then
                // sits on the target's top whatever its height.
                gravity = Gravity.BOTTOM
                bottomMargin = calcBottomOffset(tipPosition)
            } else {
                // A tip below the target starts from the top, so its upper edge sits on the
                // target's bottom.
                gravity = Gravity.TOP
                topMargin = calcTopOffset(tipPosition)
            }
            // Assigning the params back requests a new layout with the new margins.
            tipView.layoutParams = this
        }
    }

    /**
     * Возвращает true, если текущая подсказка поместится в `viewTipContainer`,
     * или false, если она выйдет за границы контейнера.
     */
    private fun fitsInContainer(tipViewHeight: Int, tipType: TipType, attachTipViewToUpperBound: Boolean): Boolean {
        val attachTipPositionY = computeTipPosition(tipType, attachTipViewToUpperBound)
        val offset =
            if (attachTipViewToUpperBound) calcBottomOffset(attachTipPositionY) else calcTopOffset(attachTipPositionY)
        // Example: container height 1000, no padding, attach point at 300 above the target gives
        // offset 700. A 350px tip fails because 700 + 350 is not below 1000.
        return viewTipContainer.height > tipViewHeight + offset
    }

    /**
     * Скрыть любую показанную подсказку
     *
     * @param immediate true, если убрать не ожидая окончания анимации,
     *                         или false, если дождаться окончания анимации скрытия
     */
    fun hideTip(immediate: Boolean = false) {
        shownTipView?.let { viewToRemove ->
            if (immediate) {
                viewTipContainer.removeView(viewToRemove)
            } else {
                viewToRemove.apply {
                    // During the fade the old view stays in the container until this callback
                    // removes it.
                    animateVisibility(false, transition = ViewTransition.FadeAndScale).withEndAction { viewTipContainer.removeView(this) }
                }
            }
        }
        // Cleared at once, even while the fade runs, so showTip accepts a new tip straight away.
        currentTip = null
    }

    /**
     * Показать подсказку
     *
     * @param tipType Описание подсказки
     */
    fun showTip(tipType: TipType): Boolean {
        // An existing tip is never replaced. The caller must hide it first.
        if (currentTip != null) {
            return false
        }
        var attachTipViewToUpperBound = tipType.isAttachToUpperBound
        // The pointer goes on top when the tip hangs below the target, and the reverse.
        val tipView = tipViewFactory.createTipView(tipType.tipData, !attachTipViewToUpperBound)
        // Measured once before either side is tried. Width is the only limit, and it is the same
        // on both sides.
        val tipHeight = measureTipHeight(tipView)
        if (!fitsInContainer(tipHeight, tipType, attachTipViewToUpperBound)) {
            attachTipViewToUpperBound = !attachTipViewToUpperBound
            // Neither side fits. Nothing is added and currentTip stays null.
            if (!fitsInContainer(tipHeight, tipType, attachTipViewToUpperBound)) {
                return false
            }
        }
        if (attachTipViewToUpperBound != tipType.isAttachToUpperBound) {
            tipViewFactory.applyTipBackground(tipView, !attachTipViewToUpperBound)
        }
        currentTip = tipType
        // Margins are set before addView, so the first layout already uses them.
        placeTipView(tipType, tipView, attachTipViewToUpperBound)
        viewTipContainer.addView(tipView)
        tipView.animateVisibility(true, transition = ViewTransition.FadeAndScale)
        return true
    }
}
