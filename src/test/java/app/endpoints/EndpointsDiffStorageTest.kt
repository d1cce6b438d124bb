package app.endpoints

import app.data.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Local url overrides are kept per environment; an empty url drops the override.
@RunWith(RobolectricTestRunner::class)
class EndpointsDiffStorageTest {

    @Test
    fun urlOverridesAreGroupedByEnvironmentAndEmptyUrlRemovesOne() {
        val storage = EndpointsDiffStorage(AppPreferences(RuntimeEnvironment.getApplication()))
        storage.setUrl("prod", "api", "https://a")
        storage.setUrl("prod", "cdn", "https://b")
        storage.setUrl("test", "api", "https://c")
        storage.setQuery("prod", "api", "x=1")
        assertEquals(mapOf("api" to "https://a", "cdn" to "https://b"), storage.getEnvironmentUrls("prod"))

        storage.setUrl("prod", "cdn", "")
        assertEquals(mapOf("api" to "https://a"), storage.getEnvironmentUrls("prod"))
        assertEquals(mapOf("api" to "https://c"), storage.getEnvironmentUrls("test"))
        assertEquals("x=1", storage.getQuery("prod", "api"))
        assertEquals("", storage.getQuery("test", "api"))
    }
}
