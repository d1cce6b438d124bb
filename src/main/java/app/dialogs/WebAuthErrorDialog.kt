/*
 * Shows a large in-app error for an invalid web-auth token, with a title, a body, an inset image
 * and an OK button. The spec is built once per instance. createContentFactory resolves the spec's
 * image and builds the message from it, and createParams takes its template type.
 */
package app.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import app.image.dpToPxRes
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppDsl.InAppSpec
import app.inapp2.InAppMessage.ZenreDor
import app.inapp2.InAppMessage.ZenreDor.ZenreDorDrawable
import app.inapp2.applyBody
import app.inapp2.applyTitle
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import com.lessy.android.R
import inapp.AbstractInApp
import inapp.ImageInApp

class WebAuthErrorDialog : BaseInAppDialog() {
    override val tag: String get() = "WebAuthInvalidTokenDialog"
    override val priority: Priority get() = type
    override val screen: DialogScreen? get() = dialogView
    override val source: DialogSource get() = config

    private var dialogView: DialogScreen? = null
    private val config: DialogSource = DialogBehaviorType()
    private val type: Priority = Priority.DEFAULT

    /**
     * Because this is lazy, the spec is created on first use, and the same instance serves both
     * createContentFactory and createParams.
     */
    private val style: InAppSpec by lazy {
        InAppDsl.create(DesignTemplate.LARGE) {
            applyTitle(R.string.webauthTokenErrorTitle)
            applyBody(R.string.webauthTokenErrorBodyText)
            image(R.drawable.ic_zennolix_not_authorized_error) {
                // Pads the image with 70 in the first and third inset values and 24 in the second
                // and fourth, each converted through ctx.dpToPxRes.
                addTransform { ctx, it ->
                    it.inset(
                        ctx.dpToPxRes(70),
                        ctx.dpToPxRes(24),
                        ctx.dpToPxRes(70),
                        ctx.dpToPxRes(24)
                    )
                }
            }
            primaryButton { setTextRes(R.string.commonOk) }
        }
    }

    override fun createContentFactory(context: Context): AbstractInApp {
        // Both the image and the message use the passed context. A missing image, or an image kind
        // other than a drawable, passes null to ImageInApp.
        val image = style.image?.resolve(context)
        return ImageInApp(
            image,
            null,
            style.build(context)
        )
    }

    /**
     * Only ZenreDorDrawable is resolved. Any other image kind gives null.
     */
    private fun ZenreDor.resolve(context: Context): Drawable? =
        when (this) {
            is ZenreDorDrawable -> drawableProvider?.invoke(context)
            else -> null
        }

    override fun createParams(): DesignTemplate = style.inAppType
}
