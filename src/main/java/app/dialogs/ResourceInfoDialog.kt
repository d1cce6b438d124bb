package app.dialogs

import android.content.Context
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppDsl.InAppSpec
import app.inapp2.applyBody
import app.inapp2.applyTitle
import app.update.DialogResources
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import inapp.AbstractInApp
import inapp.ImageInApp

/**
 * A text dialog built from DialogResources: title, description, a primary and a secondary button.
 * Leaving it any way other than the primary button (the secondary button or a dismissal) runs
 * onAction.
 */
abstract class ResourceInfoDialog(private val dialogResources: DialogResources) : BaseInAppDialog() {
    override val tag: String get() = javaClass.simpleName
    override val priority: Priority get() = Priority.DEFAULT
    override val screen: DialogScreen? get() = null
    override val source: DialogSource get() = config

    private val config: DialogSource = DialogBehaviorType()

    private val style: InAppSpec by lazy {
        InAppDsl.create(DesignTemplate.LARGE) {
            applyTitle(dialogResources.title)
            applyBody(dialogResources.description)
            primaryButton { setTextRes(dialogResources.primaryButton) }
            secondaryButton { setTextRes(dialogResources.secondaryButton) }
        }
    }

    abstract fun onAction()

    override fun createContentFactory(context: Context): AbstractInApp = ImageInApp(null, null, style.build(context))

    override fun createParams(): DesignTemplate = style.inAppType

    override fun onSecondaryClick() {
        super.onSecondaryClick()
        onAction()
    }

    override fun onDismiss(close: Boolean) {
        super.onDismiss(close)
        onAction()
    }
}
