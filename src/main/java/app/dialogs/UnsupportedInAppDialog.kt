/*
 * Presents an in-app without a custom view as a loader-backed dialog: the LoaderSource reads the
 * host's loader through a lambda each time it asks, while createView always throws and bindView
 * does nothing.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.inapp2.LoaderHost
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.LoaderSource

class UnsupportedInAppDialog(inApp: LoaderHost) : DialogView {

    private val settings = LoaderSource(getLoader = { inApp.loader })

    override val source: DialogSource get() = settings

    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        // No need
    }
}
