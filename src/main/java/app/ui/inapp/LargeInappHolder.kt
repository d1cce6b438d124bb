/*
 * Adapts an inflated large in-app view to the InAppBinding contract by binding its root once and
 * exposing each child view through a getter on that binding. adjustLayout checks visibility at
 * call time, so it belongs after the decline button's visibility is settled. Nothing here restores
 * the original width.
 */
package app.ui.inapp

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import ui.common.isVisible
import com.zennolix.android.databinding.InappLargeBinding
import com.zennolix.android.ui.common.views.AdButton
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners
import com.zennolix.android.ui.common.views.WrappedVisibilityButton

class LargeInappHolder private constructor(
    override val rootView: View,
    override val viewBinding: InappLargeBinding
) : InAppBinding {

    /**
     * rootView must be the root of the large layout for the binding to find its child views.
     */
    constructor(rootView: View) : this(rootView, InappLargeBinding.bind(rootView))

    // Without a decline button the main button stretches between its constraints.
    override fun adjustLayout() {
        if (!buttonDecline.isVisible) {
            // A width of 0 in ConstraintLayout means match constraints. The typed cast requires
            // buttonMain to sit directly in a ConstraintLayout, otherwise updateLayoutParams
            // throws.
            buttonMain.updateLayoutParams<ConstraintLayout.LayoutParams> { width = 0 }
        }
    }

    override val textDescription: TextView get() = viewBinding.textDescription
    override val textTitle: TextView get() = viewBinding.textTitle
    override val imageHeader: ImageViewWithTopRoundCorners get() = viewBinding.imageHeader
    override val buttonCloseBackground: FrameLayout get() = viewBinding.buttonCloseBackground
    override val buttonDecline: Button get() = viewBinding.buttonDecline
    override val textDisclaimer: TextView get() = viewBinding.textDisclaimer
    override val buttonMain: AdButton get() = viewBinding.buttonMain
    override val buttonClose: WrappedVisibilityButton get() = viewBinding.buttonClose
}
