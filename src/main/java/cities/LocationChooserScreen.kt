/*
 * Screen controller that builds a CitiesIdentifyScreen as its UI and keeps the chosen Location in
 * its bundle. The UI is built with this controller, the stack entry, the parent UI, the inflater
 * and any navigation result.
 */
package cities

import android.os.Bundle
import android.view.LayoutInflater
import com.zennolix.android.model.entity.Location
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.ParcelableWithDefaultProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class LocationChooserScreen(bundle: Bundle = Bundle()) : ScreenController(bundle) {

    override val uiClass: Class<CitiesIdentifyScreen> = CitiesIdentifyScreen::class.java

    /**
     * uiClass names CitiesIdentifyScreen, so the object built here must be of that same class.
     */
    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseController = CitiesIdentifyScreen(this, stackEntry, parentUi, inflater, navigationResult)

    /**
     * Backed by this screen's bundle, with Location.empty as the fallback when nothing
     * is stored.
     */
    var chosenLocation by ParcelableWithDefaultProperty(bundleProvider, Location.empty)
}
