package com.zennolix.android.model

import app.data.AppPreferences
import com.zennolix.android.App
import data.files.LocalDataStore
import experiments.dev.DevExperiment
import experiments.dev.ExperimentOverrides
import experiments.dev.ExperimentValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Which experiment applies: of the stored abt answer the first experiment that sets a key gives its value, a
// flag is on if any sets it, experiments released with the calibrator are not reported, and a dev override replaces
// the server's value of its key (and only that) until it is removed.
@RunWith(RobolectricTestRunner::class)
class ExperimentsChoiceTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val experiments = app.getComponent().experiments
    private val overrides = ExperimentOverrides(AppPreferences(app), LocalDataStore(app.filesDir, app.cacheDir))

    private fun exp(id: String, bucket: String, sources: String, released: Boolean = false) =
        """{"ExperimentID":"$id","Bucket":"$bucket","ReleasedWithCalibrator":$released,
        "CONTEXT":{"ZENNOLIX":{"source":{$sources}}}}"""

    private fun delay() = Experiments.getLoadingDelay(experiments)
    private fun mosaic() = Experiments.collectSources(experiments) { it.CONTEXT.ZENNOLIX.source["ZENNOLIX_API_MOSAIC"].orEmpty() }

    @Test
    fun firstSettingWinsAndOverridesReplaceTheServerValue() {
        // as the launch stores the abt answer and the main screen takes it
        experiments.saveExperiments("[" + listOf(
            exp("7", "2", """"ZENNOLIX_API_MOSAIC":{"layout":["grid"]},"ZENNOLIX_UI":{"loading_delay":["250"],"pinned_header":["0"]}"""),
            exp("8", "1", """"ZENNOLIX_UI":{"loading_delay":["900"],"pinned_header":["1"],"mosaic_scrolling_loading":["x"]}"""),
            exp("9", "4", """"ZENNOLIX_UI":{"opacity":["1"]}""", released = true)
        ).joinToString(",") + "]")
        experiments.takeExperiments()
        assertEquals(250, delay())
        assertTrue(Experiments.isPinnedHeaderEnabled(experiments))
        assertTrue(Experiments.isOpacityEnabled(experiments))
        assertFalse(Experiments.hasMosaicScrolling(experiments))
        assertEquals("7,2;8,1", experiments.experimentBuckets)

        val override = DevExperiment("ZENNOLIX_UI", "loading_delay", ExperimentValue(""))
        overrides.putOverride(override, ExperimentValue("100"))
        experiments.reloadExperiments()
        assertEquals(100, delay())
        assertEquals("7,2;8,1", experiments.experimentBuckets)
        assertEquals(mapOf("layout" to setOf("grid")), mosaic())

        overrides.removeOverride(override)
        experiments.reloadExperiments()
        assertEquals(250, delay())
    }
}
