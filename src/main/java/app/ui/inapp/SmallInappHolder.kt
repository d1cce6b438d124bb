/*
 * Adapts an inflated small in-app view to the InAppBinding contract by binding its root once and
 * exposing each child view through a getter on that binding. Unlike the other variants,
 * adjustLayout looks at two views and changes the chain style instead of the width. Callers must
 * set the visibility of both views before calling it.
 */
package app.ui.inapp

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import ui.common.isVisible
import com.zennolix.android.databinding.InappSmallBinding
import com.zennolix.android.ui.common.views.AdButton
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners
import com.zennolix.android.ui.common.views.WrappedVisibilityButton

class SmallInappHolder private constructor(
    override val rootView: View,
    override val viewBinding: InappSmallBinding
) : InAppBinding {

    /**
     * rootView must be the root of the small layout for the binding to find its child views.
     */
    constructor(rootView: View) : this(rootView, InappSmallBinding.bind(rootView))

    // With neither a decline button nor a header image the chain is spread.
    override fun adjustLayout() {
        // Both views must report hidden. If either one shows, the chain keeps the style that the
        // layout file gave it.
        if (!buttonDecline.isVisible && !imageHeader.isVisible) {
            // ConstraintLayout reads horizontalChainStyle only from the head of a chain, so this
            // takes effect only when buttonMain heads its horizontal chain.
            buttonMain.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD }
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
