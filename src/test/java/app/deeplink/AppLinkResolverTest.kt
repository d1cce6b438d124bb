package app.deeplink

import android.net.Uri
import com.lessy.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Deep links: an https link on the app's hosts (the ones the manifest's filters name) resolves
// to what the app opens.
@RunWith(RobolectricTestRunner::class)
class AppLinkResolverTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    private val resolver = ResourcesAppLinkResolver(resources)
    private val main = resources.getString(R.string.mainAppLinksHost)

    private fun resolve(host: String, rest: String) = resolver.resolve(Uri.parse("https://$host$rest"))

    @Test
    fun mainHostLinksByPath() {
        val cashback = resolve(main, "/msk/cashbacks/42?utm_source=mail") as AppLink.Cashbacks
        assertEquals("42", cashback.param)
        assertEquals("mail", cashback.utmProperties.source)
        assertEquals("", cashback.utmProperties.campaign)
        assertTrue(resolve(main, "/s/abc") is AppLink.CartSharing)
        assertTrue(resolve(main, "/") is AppLink.Main)
        assertTrue(resolve(main, "/elsewhere") is AppLink.Unknown)
    }

    @Test
    fun feedbackHostOpensTheNamedForm() {
        val link = resolve(resources.getString(R.string.feedbackAppLinksHost), "/survey?rating=5") as AppLink.Feedback
        assertEquals("survey", link.formName)
        assertEquals(mapOf("rating" to "5"), link.queryParams)
    }

    @Test
    fun otherHostsAreNotAppLinks() {
        assertNull(resolve("example.org", "/cashbacks/42"))
    }
}
