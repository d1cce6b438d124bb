/*
 * Holds an in-app message together with its already loaded, possibly null, foreground drawable and
 * background bitmap; every read of view builds a new dialog from them through InAppDialogFactory.
 */
package app.zenredor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.dialogs.InAppDialogFactory
import app.inapp2.InAppMessage
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.DialogViewProvider
import inapp.ImageInApp

class LoadedInAppContent(
    private val inAppContent: InAppMessage,
    private val image:  Drawable?,
    private val backgroundImage: Bitmap?
) : DialogViewProvider {
    override val view: DialogView get() = InAppDialogFactory().createInAppDialog(
        ImageInApp(
            image,
            backgroundImage,
            inAppContent
        )
    )
}
