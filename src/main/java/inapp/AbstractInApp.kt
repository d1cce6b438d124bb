/*
 * Base for in-app message views: a subclass builds the binding, and inflate stores it, calls
 * adjustLayout and styles the root when it is an InAppBackgroundView. The shown subclasses attach
 * click listeners through the stored binding, so setClickListeners does nothing before inflate.
 */
package inapp

import android.content.Context
import android.view.View
import com.zennolix.android.ui.common.inapps.InAppBackgroundView
import app.slideup.BackgroundSettings
import app.inapp2.DesignTemplate
import app.ui.inapp.InAppBinding

abstract class AbstractInApp(
    val inAppType: DesignTemplate
) {

    /**
     * Null until inflate runs, and each inflate call replaces it.
     */
    protected var binding: InAppBinding? = null
        private set

    fun inflate(context: Context): View {
        return createBinding(context).apply {
            // Stored before adjustLayout and applyBackground run, so both can read it.
            binding = this
            adjustLayout()
            (viewBinding.root as? InAppBackgroundView)?.let { applyBackground(it) }
        }.rootView
    }

    abstract fun setClickListeners(
        onCloseClick: () -> Unit,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit
    )

    abstract fun createBinding(context: Context): InAppBinding

    /**
     * Keeps every BackgroundSettings.default value except type. ImageInApp replaces this entirely.
     */
    protected open fun applyBackground(inAppContainer: InAppBackgroundView) {
        val backgroundStyle = toBackgroundStyle(inAppType)
        inAppContainer.setSettings(BackgroundSettings.default.copy(type = backgroundStyle))
    }

    /**
     * POPUP maps to Popup, LARGE and SMALL map to SlideUp, and every other template maps to Solid.
     */
    protected fun toBackgroundStyle(inAppType: DesignTemplate): BackgroundSettings.BackgroundType {
        return when (inAppType) {
            DesignTemplate.POPUP -> BackgroundSettings.BackgroundType.Popup
            DesignTemplate.LARGE,
            DesignTemplate.SMALL -> BackgroundSettings.BackgroundType.SlideUp
            else -> BackgroundSettings.BackgroundType.Solid
        }
    }
}
