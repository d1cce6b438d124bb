/*
 * Wraps a loaded interstitial delegate as a DialogViewProvider.
 */
package app.interstitial

import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.DialogViewProvider

class InterstitialAdResult(private val interstitialAdDelegate: InterstitialAdDelegate) : DialogViewProvider {
    /**
     * This is a getter, so every read builds a new content view over the same delegate.
     */
    override val view: DialogView get() = InterstitialDialogContent(interstitialAdDelegate)
}
