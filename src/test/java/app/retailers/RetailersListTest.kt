package app.retailers

import android.view.LayoutInflater
import app.catalog.location.RetailerCatalogItem
import app.catalog.location.RetailerCollection
import app.mosaic.BlockProvider
import app.mosaic.MosaicKey
import com.zennolix.android.App
import com.zennolix.android.model.SearchBarProvider
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.RetailerType
import com.zennolix.android.model.toUuid
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.retailers.RetailersScrollTo
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The retailers screen the home's all-shops link opens: the "All" tab and each retailer type list up to the
// cards-per-type limit with a "show more" row, a type without retailers is left out, "show more" opens that tab in
// full (and it stays open), and the type the link names is selected and scrolled to.
@RunWith(RobolectricTestRunner::class)
class RetailersListTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.getComponent()
    private val noBlocks = object : BlockProvider {
        override fun load(key: MosaicKey) = throw UnsupportedOperationException()
        override fun loadWithTimeout(key: MosaicKey, timeout: Long, unit: TimeUnit) = throw UnsupportedOperationException()
        override fun invalidate() = Unit
        override fun getUpdates() = throw UnsupportedOperationException()
    }
    private val presenter = RetailersPresenter(Schedulers.trampoline(), component.pricesProvider, component.metrics,
        SearchBarProvider(component.appConfigs), noBlocks)
    private val view = object : BaseScreenView(LayoutInflater.from(app)) {
        override val presenter = this@RetailersListTest.presenter
        override val viewBinding get() = throw UnsupportedOperationException()
    }
    private val food = RetailerType.empty.copy(id = "00000000-0000-0000-0000-0000000000f0".toUuid(), name = "Food")
    private fun shop(n: Int) = RetailerCatalogItem(Retailer.empty.copy(id = "00000000-0000-0000-0000-00000000000$n"
        .toUuid(), title = "shop$n", type = food), null, null, false, null, null, true, null, null, false, 0)
    private val collections = listOf(
        RetailerCollection("All", "All shops", "All", listOf(shop(1), shop(2), shop(3))),
        RetailerCollection("0", "Food", "f0", listOf(shop(1), shop(2))),
        RetailerCollection("1", "Empty", "e0", emptyList()),
        RetailerCollection("2", "Online", "o0", listOf(shop(3)), isOnlineRetailers = true),
    )

    private fun rows() = presenter.state.items.map {
        when (it) {
            is RetailerInfoItem -> it.tag + ":" + it.retailerInfo.retailer.title
            is RetailersAliasBinding.Item -> "type " + it.title + if (it.showTextToMap) " (map)" else ""
            is RetailersShowMoreBinding.Item -> it.tag + ":more"
            else -> it
        }
    }.also { ShadowLooper.idleMainLooper() }

    @Test
    fun retailerTabsRules() {
        view.onAttach()
        presenter.updateRetailers(collections, "2", 1)
        assertEquals(listOf("All:shop1", "All:more", "type Food (map)", "0:shop1", "0:more", "type Online", "2:shop3"), rows())
        assertEquals(listOf("All", "0", "2"), presenter.state.headerItems.map { it.tag })
        assertEquals("2", presenter.state.selectedTag)
        assertEquals(RetailersScrollTo(2, 5), presenter.state.scrollToPosition)

        presenter.onShowMoreClick(presenter.state.items[1] as RetailersShowMoreBinding.Item)
        assertEquals(listOf("All:shop1", "All:shop2", "All:shop3", "type Food (map)", "0:shop1", "0:more"), rows().take(6))
        presenter.onShowMoreClick(presenter.state.items[5] as RetailersShowMoreBinding.Item)
        assertEquals(listOf("All:shop3", "type Food (map)", "0:shop1", "0:shop2", "type Online"), rows().drop(2).take(5))
        assertEquals("2", presenter.state.selectedTag)
        view.onDetach()
    }
}
