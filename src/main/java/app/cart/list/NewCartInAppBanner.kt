/*
 * Shows a one-off in-app dialog for the new cart page in the LARGE template and records in prefs
 * that it has been displayed. The outer dialog supplies the tag, priority, template and a content
 * factory, while the nested content class builds the views, wires the main button and paints the
 * background. The constructor flag isOldShareTextExp is handed to the content and only decides
 * which description text appears.
 */
package app.cart.list

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.BaseInAppDialog
import app.image.animateVisibility
import app.image.dpToPxRes
import app.image.getViewColor
import app.inapp2.DesignTemplate
import app.slideup.BackgroundSettings
import app.ui.inapp.InAppBinding
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.common.inapps.InAppBackgroundView
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import inapp.AbstractInApp

class NewCartInAppBanner(
        private val prefs: Prefs,
        private val isOldShareTextExp: Boolean
) : BaseInAppDialog() {
    override val tag: String = "NewCartInApp"
    override val priority: InAppDialog.Priority = InAppDialog.Priority.DEFAULT
    override val screen: DialogScreen? = null

    override fun onShow(view: View) {
        super.onShow(view)
        // The flag is written each time the dialog is shown, after the base class has handled the
        // view; nothing in this class reads it back.
        prefs.isNewCartInAppShown = true
    }

    override fun createParams(): DesignTemplate {
        return DesignTemplate.LARGE
    }

    /**
     * A new content object is made on every call, and the context is not used; the content builds
     * its own views later in createBinding.
     */
    override fun createContentFactory(context: Context): AbstractInApp {
        return InAppContent(isOldShareTextExp)
    }

    /**
     * The template is fixed to LARGE, the same as createParams, and applyBackground reads this
     * inAppType to pick the background style.
     */
    private class InAppContent(
            private val isOldShareTextExp: Boolean
    ) : AbstractInApp(DesignTemplate.LARGE) {
        override fun createBinding(context: Context): InAppBinding {
            // Each view used below must exist in the binding for this type; each is made visible,
            // given its text or image and styled in turn.
            val bindings = InAppBinding.create(inAppType, context)
            bindings.buttonMain.apply {
                animateVisibility(true)
                setText(R.string.commonUnderstand)
                setTextColor(getViewColor(R.color.textDarkBgPrimary))
                backgroundTintList = ColorStateList.valueOf(getViewColor(R.color.buttonGreenBg))
                // The cast assumes the button sits in a ConstraintLayout and throws
                // ClassCastException otherwise; the same cast sets the top margins of the title
                // and description.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPxRes(24)
                }
            }

            bindings.imageHeader.apply {
                animateVisibility(true)
                setImageResource(R.drawable.new_cart_inapp_head_image)
            }

            bindings.textTitle.apply {
                animateVisibility(true)
                setText(R.string.newCartInAppTitle)
                setTextColor(getViewColor(R.color.textLightBgPrimary))
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPxRes(24)
                }
            }

            bindings.textDescription.apply {
                animateVisibility(true)
                // True picks the old-text description string, false the default content string.
                setText(if (isOldShareTextExp) R.string.newCartInAppContentOldTextExp else R.string.newCartInAppContent)
                setTextColor(getViewColor(R.color.black))
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = dpToPxRes(12)
                }
            }

            return bindings
        }

        override fun setClickListeners(onCloseClick: () -> Unit, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
            // Only the main button gets a listener, and it forwards to onPrimaryClick; the close
            // and secondary callbacks are not wired, and a null binding skips this silently.
            binding?.buttonMain?.setOnClickListener {
                onPrimaryClick()
            }
        }

        override fun applyBackground(inAppContainer: InAppBackgroundView) {
            val backgroundColor = inAppContainer.getViewColor(R.color.newCartInAppBackground)
            // copy keeps every other default setting and takes the style from the LARGE type.
            // A plain fill in the banner's colour: both gradient ends take it.
            inAppContainer.setSettings(BackgroundSettings.default.copy(
                    gradientStart = backgroundColor,
                    gradientEnd = backgroundColor,
                    type = toBackgroundStyle(inAppType)
            ))
        }
    }
}
