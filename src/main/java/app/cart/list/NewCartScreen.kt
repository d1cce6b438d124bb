/*
 * Screen controller for the new cart page: it names NewCartScreen2 as its UI class and builds that
 * UI from itself, the stack entry, the parent UI and the inflater. The presenter field starts as
 * null and is only set from outside.
 */
package app.cart.list

import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.ScreenMarker
import app.cart.groups.CartPageItem
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class NewCartScreen(
        bundle: Bundle = Bundle()
) : ScreenController(bundle), ScreenMarker {
    override val uiClass = NewCartScreen2::class.java
    var presenter: CartPageItem? = null

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry,
                         navigationResult: Any?): NewCartScreen2 {
        return NewCartScreen2(this, stackEntry, parentUi, inflater)
    }
}
