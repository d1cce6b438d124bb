package app.update2

import app.build.StubAppEnvironment
import com.zennolix.android.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// What's new: each launch records the version it follows, a fresh install asks for no page and marks the
// check done, and an update probes the pages of each version part it raised, in order.
@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val component = app.getComponent()
    private val prefs = component.prefs

    /** The app as installed at [name]/[code]: the manager as the app's graph builds it, on that package version. */
    private fun installed(name: String, code: Int): VersionUpdateManager {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = name
            @Suppress("DEPRECATION")
            versionCode = code
        }
        return VersionUpdateManager(prefs, StubAppEnvironment(app), component.pricesProvider, component.timeProvider)
    }

    @Test
    fun launchesRecordThePreviousVersionAndOnlyAnUpdateIsChecked() {
        installed("5.3.2", 532).apply { onAppLaunch(); start() }
        assertEquals("", prefs.previousVersionName)
        assertTrue(prefs.isWhatsNewShown)

        val updated = installed("5.4.0", 540)
        updated.onAppLaunch()
        assertEquals("5.3.2" to 532, prefs.previousVersionName to prefs.previousVersionCode)
        assertFalse(prefs.isWhatsNewShown)
        updated.onAppLaunch()
        assertEquals("5.3.2" to "5.4.0", prefs.previousVersionName to prefs.versionName)

        assertEquals(listOf(Version(5, 0, 0), Version(5, 3, 0), Version(5, 3, 2)),
            diff(Version.parse("4.2.1")!!, Version.parse("5.3.2")!!))
        assertEquals(listOf(Version(5, 3, 4)), diff(Version(5, 3, 1), Version(5, 3, 4)))
        assertEquals(emptyList<Version>(), diff(Version(5, 3, 1), Version(5, 3, 1)))
        assertNull(Version.parse("5.12"))
    }
}
