/*
 * Each FAB look is an enum constant that supplies its position and builds its own view;
 * EatsOrderTracking is the only style and is centered.
 */
package app.fab

import android.graphics.drawable.PaintDrawable
import android.view.View
import android.view.ViewGroup
import app.image.centerWithWidthDp
import app.image.dpToPxRes
import app.image.inflater
import app.image.getViewColor
import com.zennolix.android.databinding.FabEatsTrackingBinding
import com.lessy.android.R

enum class FabStyle {

    EatsOrderTracking {

        override val position: FabPosition = FabPosition.Center

        override fun createView(container: ViewGroup, tabTitle: String?): View {
            val inflater = container.inflater()
            // Inflated without attaching to the container. The root and subtitle get filled
            // backgrounds with rounded corners of 16 and 10 dp, and tabTitle is not used.
            val binding = FabEatsTrackingBinding.inflate(inflater, container, false)
            val root: View = binding.root
            root.background = PaintDrawable().also {
                it.paint.color = root.getViewColor(R.color.eatsOrderTitleBackground)
                it.setCornerRadius(root.dpToPxRes(16).toFloat())
            }
            root.centerWithWidthDp(360, 16)

            val subtitle: View = binding.textSubtitle
            subtitle.background = PaintDrawable().also {
                it.paint.color = subtitle.getViewColor(R.color.eatsOrderSubtitleBackground)
                it.setCornerRadius(subtitle.dpToPxRes(10).toFloat())
            }

            return binding.root
        }

    };

    abstract val position: FabPosition

    abstract fun createView(container: ViewGroup, tabTitle: String? = null): View
}
