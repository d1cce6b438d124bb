package app.ui.inapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.inapp2.DesignTemplate
import com.lessy.android.R
import com.zennolix.android.ui.common.views.AdButton
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners
import com.zennolix.android.ui.common.views.WrappedVisibilityButton

/**
 * The views of an in-app message, the same for every layout that shows one.
 */
interface InAppBinding {
    val rootView: View
    val viewBinding: ViewBinding
    val textDescription: TextView
    val textTitle: TextView
    val imageHeader: ImageViewWithTopRoundCorners
    val buttonCloseBackground: FrameLayout
    val buttonDecline: Button
    val textDisclaimer: TextView
    val buttonMain: AdButton
    val buttonClose: WrappedVisibilityButton

    /**
     * Fits the layout to the views that were shown; call it after their visibility is set.
     */
    fun adjustLayout()

    companion object {
        /**
         * Inflates the layout of [template]. Templates that are not drawn by these layouts throw.
         */
        fun create(template: DesignTemplate, context: Context): InAppBinding {
            val inflater = LayoutInflater.from(context)
            return when (template) {
                DesignTemplate.LARGE -> LargeInappHolder(inflater.inflate(R.layout.inapp_large, null))
                DesignTemplate.FULL -> FullscreenInappHolder(inflater.inflate(R.layout.inapp_fullscreen, null))
                DesignTemplate.SMALL,
                DesignTemplate.RATING -> SmallInappHolder(inflater.inflate(R.layout.inapp_small, null))
                DesignTemplate.POPUP -> PopupInappHolder(inflater.inflate(R.layout.inapp_popup, null))
                else -> throw IllegalArgumentException("No in-app layout for $template")
            }
        }
    }
}
