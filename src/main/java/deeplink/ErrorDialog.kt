/*
 * In-app dialog that shows a prebuilt InAppDsl spec; DeepLinkHandler.showError uses it. The caller
 * supplies the tag, the template comes from the spec's inAppType, and the spec is built against
 * the given context each time the content factory is requested.
 */
package deeplink

import android.content.Context
import app.dialogs.BaseInAppDialog
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppDialog
import inapp.AbstractInApp
import inapp.ImageInApp

class ErrorDialog(override val tag: String, private val dialogState: InAppDsl.InAppSpec) : BaseInAppDialog() {
    override val priority: InAppDialog.Priority = InAppDialog.Priority.DEFAULT
    override val screen: DialogScreen? = null
    override fun createParams(): DesignTemplate = dialogState.inAppType
    /**
     * No image or background image, only the built spec.
     */
    override fun createContentFactory(context: Context): AbstractInApp = ImageInApp(image = null, backgroundImage = null, content = dialogState.build(context))
}
