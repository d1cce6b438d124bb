package app.receipt

import android.os.Bundle
import android.view.LayoutInflater
import app.image.getAppComponent
import com.zennolix.android.model.ReceiptInputModel
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.IntProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import io.reactivex.MaybeObserver
import navigation.StackEntry

/**
 * Controller of the manual receipt input (ReceiptInputFragment). The date and time picked there
 * are kept in its state bundle; -1 means not picked yet.
 */
class ReceiptScreen(bundle: Bundle = Bundle()) : ScreenController(bundle) {

    /**
     * Navigation result of a manual-enter link: the scanner strategy, and the observer that gets
     * the receipt entered here.
     */
    class NavigationArgs(
        override val strategy: ReceiptInputPlugin.Strategy,
        val resultObserver: MaybeObserver<ReceiptInputModel.ReceiptInputResult>?
    ) : ActionHandler.StrategyHolder

    override val uiClass = ReceiptInputFragment::class.java

    /**
     * The screen's own plugin, which reports the scan screen with the strategy it was opened for.
     */
    override val pluginIterable: Iterable<ControllerPlugin> by lazy { super.pluginIterable + ReceiptInputPlugin() }

    var year by IntProperty(bundleProvider, -1)
    var month by IntProperty(bundleProvider, -1)
    var day by IntProperty(bundleProvider, -1)
    var hour by IntProperty(bundleProvider, -1)
    var minute by IntProperty(bundleProvider, -1)

    /**
     * The month as 1 to 12; month is the Calendar month (0 to 11) that the date picker gives.
     */
    val monthNumber: Int
        get() = month + 1

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseScreen {
        val args = navigationResult as? NavigationArgs
        args?.resultObserver?.let { parentUi.activity.getAppComponent().catalogLoader.observeResult(it) }
        return ReceiptInputFragment(this, stackEntry, args?.strategy, parentUi, inflater)
    }
}
