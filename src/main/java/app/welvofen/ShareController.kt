/*
 * Screen controller for a shared list. It holds the share id and the selected tab, and it builds a
 * WelvoFenView that reads and writes both. shareId is kept through StringStateDelegate over
 * bundleProvider, while selectedTab is a plain field.
 */
package app.welvofen

import android.os.Bundle
import android.view.LayoutInflater

import app.analytics.ScreenMarker

import app.cart.groups.CartPageItem

import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringStateDelegate

import navigation.StackEntry

class ShareController(bundle: Bundle = Bundle()) : ScreenController(bundle), ScreenMarker {
    override val uiClass = WelvoFenView::class.java

    var shareId by StringStateDelegate(bundleProvider, "")
    var selectedTab: CartPageItem? = null

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ) = WelvoFenView(
        controller = this,
        parentUi = parentUi,
        stackEntry = stackEntry,
        inflater = inflater
    )

    companion object ShareControllerFactory {
        // Builds the controller with a fresh Bundle, then sets the share id through the delegate.
        fun create(shareId: String): ShareController {
            return ShareController().apply {
                this.shareId = shareId
            }
        }
    }
}
