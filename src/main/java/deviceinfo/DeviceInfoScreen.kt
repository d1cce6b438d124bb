/*
 * Shows the auth store's clids text in the device info layout once the view is ready, and asks
 * that store to force an update each time the screen pauses. The screen declares the Hidden
 * visibility mode and returns the controller that built it as its state controller.
 */
package deviceinfo

import android.view.LayoutInflater
import com.zennolix.android.databinding.DeviceInfoLayoutBinding
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import navigation.StackEntry
import visibility.VisibilityMode

class DeviceInfoScreen(
    private val controller: DeviceInfoController,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater,
) : BaseController(parentUi, stackEntry, inflater) {

    private val binding = DeviceInfoLayoutBinding.inflate(inflater)
    private val viewModel = appComponent.authStore
    override val screenModel = VisibilityMode.Hidden

    override fun createStateController() = controller

    override val presenter get() = viewModel

    override val viewBinding: DeviceInfoLayoutBinding get() = binding

    override fun onViewReady() {
        super.onViewReady()
        viewBinding.info.text = presenter.clidsText
    }

    override fun onPause() {
        super.onPause()
        // This runs after the base pause handling, so the update request comes last.
        presenter.forceUpdate()
    }
}
