/*
 * Shows a large in-app message about a check that was not sent, with login and cancel buttons, and
 * links its outcomes to metrics and navigation. The spec from style supplies both the content in
 * createContentFactory and the template in createParams. A primary dismiss clears pending
 * favorites. A non-primary dismiss or a primary click records the skipped-auth metric and opens
 * login.
 */
package app.dialogs

import android.content.Context
import android.util.Log
import android.view.View
import app.di.AppComponent3
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppDsl.InAppSpec
import app.inapp2.InAppMessage.ZenreDor.ZenreDorDrawable
import app.inapp2.applyBody
import app.inapp2.applyImage
import app.inapp2.applyTitle
import app.navigation.Navigator
import app.util.CrashLogger
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import com.lessy.android.R
import inapp.AbstractInApp
import inapp.ImageInApp

class CheckNotSentDialog(
    private val activityContext: Context,
    private val module: AppComponent3,
    private val navigationHelper: Navigator
) : BaseInAppDialog() {
    override val tag: String get() = "CheckNotSentInApp"
    override val priority: Priority get() = type
    override val screen: DialogScreen? get() = dialogView
    override val source: DialogSource get() = config

    private var dialogView: DialogScreen? = null
    private val type: Priority = Priority.DEFAULT
    private val config: DialogSource = DialogBehaviorType()

    /**
     * This is a custom getter, so each read runs InAppDsl.create again and returns a fresh spec.
     * createContentFactory and createParams therefore each get their own instance.
     */
    private val style: InAppSpec
        get() = InAppDsl.create(DesignTemplate.LARGE) {
            applyTitle(R.string.loginCheckNotSentHeader)
            applyBody(R.string.loginCheckNotSentContent)
            primaryButton { setTextRes(R.string.loginCheckNotSentAuthButton) }
            applyImage(R.drawable.ic_zennolix_check_not_sent_360)
            secondaryButton { setTextRes(R.string.loginCheckNotSentCancelButton) }
        }

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Logs the clicked id only when crash logging is enabled. The new Throwable is used only
        // to derive a class tag for the log line.
        if (CrashLogger.isLoggingEnabled()) {
            val message = "DialogManager onPostClose = $viewId"
            Log.d(
                "Lessy",
                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
            )
        }
    }

    override fun onShow(view: View) {
        super.onShow(view)
        module.metrics.trackCbScanAuthSkipped()
    }

    /**
     * When primary is true, pending favorites are cleared. When it is false, the call goes through
     * logAuthSkipped, which also navigates to the login screen.
     */
    override fun onDismiss(primary: Boolean) {
        super.onDismiss(primary)
        if (primary) {
            module.favoritesStore.clearPending()
        } else {
            logAuthSkipped()
        }
    }

    override fun onPrimaryClick() {
        super.onPrimaryClick()
        logAuthSkipped()
    }

    private fun logAuthSkipped() {
        module.metrics.trackCbScanAuthSkippedAuth()
        navigationHelper.openLogin("CBScanScreenAuthSkipped", null, false, true) {}
    }

    /**
     * Builds the message with the stored activity context, not the context argument. The image is
     * resolved only when it is a ZenreDorDrawable; otherwise ImageInApp receives null.
     */
    override fun createContentFactory(context: Context): AbstractInApp {
        val message = style.build(activityContext)
        return ImageInApp(
            (message.image as? ZenreDorDrawable)?.drawableProvider
                ?.invoke(activityContext),
            null,
            message
        )
    }

    override fun createParams(): DesignTemplate = style.inAppType
}
