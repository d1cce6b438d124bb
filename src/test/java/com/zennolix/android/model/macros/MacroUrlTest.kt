package com.zennolix.android.model.macros

import com.zennolix.android.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The macros in a URL that the app loads (web pages, prefetches, the cached fetcher): a user's own text goes in
// URL-encoded, and the one value kept raw, the TNS query, keeps its colons.
@RunWith(RobolectricTestRunner::class)
class MacroUrlTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()

    @Test
    fun userTextIsEncodedAndTheTnsQueryStaysRaw() {
        component.prefs.zennolixDisplayName = "Ann Lee&x=1"
        val url = component.macrosEngine.substituteUrl("https://h/p?n={{DISPLAY_NAME}}&t={{TNS_QUERY}}")
        assertTrue(url, url.startsWith("https://h/p?n=Ann%20Lee%26x%3D1&t=dvtp:3"))
    }
}
