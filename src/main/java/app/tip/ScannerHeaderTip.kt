/*
 * Describes a title-only tip that is placed above a scanner-header view by default and runs the
 * given callback when it is applied.
 */
package app.tip

import android.view.View
import com.lessy.android.R

/**
 * Подсказка для элемента, находящегося в заголовке окна сканера.
 */
class ScannerHeaderTip(
    private val targetView: View,
    onApplyClick: () -> Unit
) : TipType {

    override val tipData = TipData(
        title = targetView.context.getString(R.string.scannerInHeaderHint),
        body = "",
        applyButtonText = "",
        onApplyButtonClick = onApplyClick,
        denyButtonText = "",
        onDenyButtonClick = null,
        stepText = ""
    )

    override val isAttachToUpperBound = true

    override val targetTop: Int
        get() = targetView.run {
            // Recomputed on every read, so the bounds follow the view if it moves; index 1 of the
            // on-screen location is the Y coordinate.
            IntArray(2).apply(::getLocationOnScreen)[1]
        }

    override val targetBottom: Int
        get() = targetTop + targetView.height
}
