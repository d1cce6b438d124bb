package navigation

import android.app.Activity
import android.widget.FrameLayout
import app.cashback.CashbackController
import app.cashback.CashbackScreen
import app.coupons.CouponsController
import app.navigation.StackScreenController
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import com.zennolix.android.ui.mosaic.MosaicScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Navigation (every screen change goes through these): how a tab, a modal stack and the screens pushed
// into them stack up, what a switch back to the tab removes, and what back and "pop until" leave.
@RunWith(RobolectricTestRunner::class)
class BackstackChangeTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val navigator = NavigationController(Conductor.attachRouter(activity, FrameLayout(activity), null))
    private val backstack = ArrayList<RouterTransaction>()
    private val home = CalibratorTabStack("Home", "home", null, "", "", MosaicScreen())
    private val modal = SimpleRouterStack.create(CashbackController())

    private fun apply(vararg changes: BackstackChange.ArrayListChange): List<String> {
        changes.forEach { it.apply(navigator, backstack) }
        return backstack.map { entry ->
            (entry.controller() as StackScreenController).let { "${it.stackSlug}:${it.controller.javaClass.simpleName}" }
        }
    }

    private fun coupons() = BackstackChange.ReplaceWithController(CouponsController(), { home }, "test")

    @Test
    fun stacksSwitchPushAndPop() {
        assertEquals(listOf("home:MosaicScreen"), apply(BackstackChange.SwitchStack(home, "start")))
        assertEquals(listOf("home:MosaicScreen"), apply(BackstackChange.PopEntry))

        assertEquals(
            listOf("home:MosaicScreen", "modal:CashbackController", "modal:CouponsController"),
            apply(BackstackChange.SwitchStack(modal, "home"), coupons())
        )
        assertEquals(
            listOf("home:MosaicScreen", "modal:CashbackController"),
            apply(BackstackChange.PopUntilTag(Router.nameOf(CashbackScreen::class.java)))
        )
        assertEquals(listOf("home:MosaicScreen"), apply(coupons(), BackstackChange.SwitchStack(home, "modal")))
        assertEquals(
            listOf("home:MosaicScreen", "home:CouponsController"),
            apply(BackstackChange.PushIfAbsent(CouponsController(), home, "test"))
        )
        assertEquals(listOf("home:MosaicScreen"), apply(BackstackChange.PopEntry, BackstackChange.PopUntilTag(null)))

        // A modal opened while one is shown goes on top of it; back pops both, the tab's root stays.
        val first = CouponsController()
        val second = CashbackController()
        assertEquals(
            listOf("home:MosaicScreen", "modal:CouponsController", "modal:CashbackController"),
            apply(
                BackstackChange.PushIfAbsent(first, SimpleRouterStack.create(first), "test"),
                BackstackChange.PushIfAbsent(second, SimpleRouterStack.create(second), "test")
            )
        )
        assertEquals(listOf("home:MosaicScreen"), apply(BackstackChange.PopEntry, BackstackChange.PopEntry))
    }
}
