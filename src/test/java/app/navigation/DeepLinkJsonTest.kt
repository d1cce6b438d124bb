package app.navigation

import android.net.Uri
import app.cashback.CashbackController
import com.zennolix.android.App
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.zennolix.android.ui.mosaic.MosaicScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Deep links with a json parameter (the config's tab links, `zennolix://<host>?json=`): the JSON fills the
// screen, its host is matched whatever its case, and each kind of bad link fails with its own error.
@RunWith(RobolectricTestRunner::class)
class DeepLinkJsonTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val router = DeepLinkRouter(component.moshi, component.metrics, component.macrosEngine)

    private fun open(link: String) = router.resolveScreen(Uri.parse(link), Features2())
    private fun json(host: String, json: String) = "zennolix://$host?json=" + Uri.encode(json)
    private fun failure(link: String) = runCatching { open(link) }.exceptionOrNull()

    @Test
    fun jsonFillsTheScreenAndBadLinksFail() {
        val mosaic = open(json("MosaicScreen", """{"slug":"promo","headerTitle":"Sale","offset":3,"x":null}"""))
            as MosaicScreen
        assertEquals("promo", mosaic.pageSlug)
        assertEquals("Sale", mosaic.headerTitle)
        val cashback = open(json("webapp", """{"target":"@zennolix/cb"}""")) as CashbackController
        assertTrue(cashback.isDeepLink)

        assertTrue(failure("zennolix://mosaicScreen?json=") is DeepLinkError.JsonParseError)
        assertTrue(failure(json("mosaicScreen", """{"slug":""")) is DeepLinkError.JsonParseError)
        assertTrue(failure("zennolix://mosaicScreen") is DeepLinkError.InvalidArgumentError)
        assertTrue(failure(json("webapp", "{}")) is DeepLinkError.InvalidArgumentError)
        assertTrue(failure(json("nowhere", "{}")) is DeepLinkError.DestinationNotExist)
    }
}
