package app.endpoints

import com.zennolix.android.App
import com.zennolix.android.dto.CalibratorResponse.Endpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The dev menu's endpoint overrides, on the app's EndpointsRepository: the environments the calibrator sends
// replace the built-in ones, a locally saved url of the environment replaces or adds its endpoint there, the
// selected environment is kept by name (an unknown one is ignored, a vanished one falls back to the first), and an
// empty list brings the built-in ones back.
@RunWith(RobolectricTestRunner::class)
class EndpointOverridesTest {
    private val repository = (RuntimeEnvironment.getApplication() as App).getComponent().storageHelper

    @Test
    fun calibratorEnvironmentsWithLocalOverridesAndTheSelection() {
        assertEquals(listOf("prod", "stage"), repository.getEnvironmentNames())
        repository.selectEnvironment("nope")
        assertEquals("prod", repository.currentEnvironment.environmentName)

        repository.setUrl("test", "mosaic", "https://local/mosaic/")
        repository.setUrl("test", "shops", "https://local/shops/")
        repository.setUrl("prod", "mosaic", "https://other/")
        repository.updateEnvironments(listOf(
            Endpoints("prod", null, mapOf("mosaic" to "https://m/")),
            Endpoints("test", mapOf("isWebAuth" to true), mapOf("mosaic" to "https://test/m/", "higgs" to "https://test/h/"))
        ))
        assertEquals(listOf("prod", "test"), repository.getEnvironmentNames())
        repository.selectEnvironment("test")
        val test = repository.currentEnvironment
        assertEquals("https://local/mosaic/", test.mosaicUrl)
        assertEquals("https://test/h/", test.contentUrl)
        assertEquals("https://local/shops/", test.urls["shops"])
        assertTrue(test.isWebAuth)
        assertFalse(test.isEndpointMissing("shops"))
        assertTrue(test.isEndpointMissing("search"))

        repository.updateEnvironments(listOf(Endpoints("prod", null, mapOf()), Endpoints("test", null, mapOf())))
        assertEquals("test", repository.currentEnvironment.environmentName)
        assertEquals("https://local/mosaic/", repository.currentEnvironment.mosaicUrl)
        repository.updateEnvironments(listOf(Endpoints("beta", null, mapOf())))
        assertEquals("beta", repository.currentEnvironment.environmentName)
        repository.updateEnvironments(emptyList())
        assertEquals(listOf("prod", "stage"), repository.getEnvironmentNames())
    }
}
