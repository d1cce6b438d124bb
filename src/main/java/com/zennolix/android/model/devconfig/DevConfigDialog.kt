/*
 * Defines developer dialogs as enum constants, each building its own in-app content and its own
 * action for when that content closes. getDialog builds the content once and wraps it in a
 * BaseInAppDialog tagged with the constant's name. Any view click first runs the base handling,
 * then runs onContentClosed on the current activity. RestartApp restarts the application on close,
 * while InvalidConfig uses the default, which finishes the activity.
 */
package com.zennolix.android.model.devconfig

import android.app.Activity
import android.content.Context
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppDialog
import com.lessy.android.R
import app.dialogs.BaseInAppDialog
import inapp.AbstractInApp
import inapp.ImageInApp
import app.image.dpToPxRes
import app.image.getAppComponent
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppMessage
import app.inapp2.applyBodyText
import app.inapp2.applyImage
import app.inapp2.applyTitleText

enum class DevConfigDialog {
    RestartApp {
        override fun getContent() = InAppDsl.create(DesignTemplate.LARGE) {
            applyBodyText("Restart the application for the changes to take effect")
            primaryButton {
                setTextRes(R.string.commonUnderstand)
            }
            image(R.drawable.exclamation_168dp) {
                // Pads the drawable by 64dp on the left and right and 32dp on the top and bottom.
                addTransform { ctx, it ->
                    it.inset(ctx.dpToPxRes(64), ctx.dpToPxRes(32), ctx.dpToPxRes(64), ctx.dpToPxRes(32))
                }
            }
        }

        override fun onContentClosed(activity: Activity) {
            activity.getAppComponent().environment.restartApp()
        }
    },
    InvalidConfig {
        override fun getContent() = InAppDsl.create(DesignTemplate.LARGE) {
            applyTitleText("Invalid configuration")
            primaryButton {
                setTextRes(R.string.commonUnderstand)
            }
            applyImage(R.drawable.scanner_inapp_brain_slug)
        }
    };

    protected abstract fun getContent(): InAppDsl.InAppSpec

    protected open fun onContentClosed(activity: Activity) {
        activity.finish()
    }

    fun getDialog(activityProvider: MainActivityProvider): InAppDialog {
        // Built once per dialog, so createParams and createContentFactory read the same spec.
        val content = getContent()
        return object : BaseInAppDialog() {
            override var screen: DialogScreen? = null
            // The tag is the constant's name, for example "RestartApp".
            override val tag: String = this@DevConfigDialog.name
            override val priority: InAppDialog.Priority = InAppDialog.Priority.DEFAULT
            override fun createParams(): DesignTemplate = content.inAppType

            override fun createContentFactory(context: Context): AbstractInApp {
                // only a locally built drawable image is shown
                val image = content.image as? InAppMessage.ZenreDor.ZenreDorDrawable
                // An image that is not a drawable becomes null here, so such content shows no
                // image.
                return ImageInApp(image?.drawableProvider?.invoke(context), null, content.build(context))
            }

            override fun onViewClick(viewId: Int?) {
                super.onViewClick(viewId)
                // When no activity is available, the close action is skipped.
                activityProvider.activity?.let(this@DevConfigDialog::onContentClosed)
            }
        }
    }
}
