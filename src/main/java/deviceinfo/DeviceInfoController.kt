/*
 * Builds the device info screen and passes itself in as that screen's state controller, along with
 * the stack entry, parent UI and inflater; any navigation result is ignored.
 */
package deviceinfo

import android.os.Bundle
import android.view.LayoutInflater
import com.zennolix.android.ui.common.base.RecyclerStateController
import com.zennolix.android.ui.common.base.RootUi
import navigation.StackEntry

class DeviceInfoController(bundle: Bundle = Bundle()) : RecyclerStateController(bundle) {

    override val uiClass = DeviceInfoScreen::class.java

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?,
    ): DeviceInfoScreen {
        return DeviceInfoScreen(this, stackEntry, parentUi, inflater)
    }
}
