/*
 * Base for in-app dialogs whose content comes from a spec that subclasses supply through
 * createState. The spec is created on first use and then reused by both createContentFactory and
 * createParams. createContentFactory builds the message and loads the main and optional background
 * images, turning the background into a bitmap. createParams returns the spec's design template.
 */
package app.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.inapp2.DesignTemplate
import app.inapp2.InAppDsl
import app.inapp2.InAppMessage
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.InAppActions
import com.zennolix.android.ui.dialogs.InAppDialog
import inapp.AbstractInApp
import inapp.ImageInApp

abstract class BaseDialog(
    override val tag: String,
    override val priority: InAppDialog.Priority,
    value: DialogScreen?,
    delegate: InAppActions
) : BaseInAppDialog(delegate) {
    override val screen: DialogScreen? = value
    /**
     * Kotlin's lazy is synchronized by default, so createState runs at most once per instance,
     * whichever method touches the spec first.
     */
    private val stateLazy = lazy { createState() }
    private val state: InAppDsl.InAppSpec by stateLazy

    abstract fun createState(): InAppDsl.InAppSpec

    override fun createContentFactory(context: Context): AbstractInApp {
        val message = state.build(context)
        val mainImage = state.image.loadDrawable(context)
        // A missing background, or an image kind other than a drawable, leaves backgroundImage
        // null.
        val backgroundDrawable = state.background?.image.loadDrawable(context)

        return ImageInApp(
            image = mainImage,
            backgroundImage = backgroundDrawable?.toBitmap(),
            content = message
        )
    }

    /**
     * Only ZenreDorDrawable yields a drawable. Other image kinds and null give null.
     */
    private fun InAppMessage.ZenreDor?.loadDrawable(context: Context): Drawable? {
        return (this as? InAppMessage.ZenreDor.ZenreDorDrawable)
            ?.drawableProvider
            ?.invoke(context)
    }

    override fun createParams(): DesignTemplate {
        // Calling this before createContentFactory also triggers spec creation.
        return state.inAppType
    }
}
