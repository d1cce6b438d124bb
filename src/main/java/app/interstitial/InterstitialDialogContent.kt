/*
 * Adapts an InterstitialAdDelegate to the DialogView contract, exposing it only as an
 * InterstitialSource. It has no view of its own: createView always throws
 * DialogUnsupportedViewCreationException and bindView does nothing.
 */
package app.interstitial

import android.content.Context
import android.view.View
import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogUnsupportedViewCreationException
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.InterstitialSource

class InterstitialDialogContent(interstitialAdDelegate: InterstitialAdDelegate) : DialogView {
    override val source: DialogSource = InterstitialSource(interstitialAdDelegate)

    override fun createView(context: Context): View {
        throw DialogUnsupportedViewCreationException()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
    }
}
