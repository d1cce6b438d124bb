package app.metrics

import ak.o_2
import al.a_2
import androidx.annotation.AnyThread
import app.location.FixedLocationTracker
import app.location.LocationTracker
import com.zennolix.android.AndroidLocation

/**
 * Always reports the fixed location "perf". All members delegate to the FixedLocationTracker.
 */
internal class PerfLocationProvider private constructor(private val locator: FixedLocationTracker) : LocationTracker {

    constructor(locationSubject: a_2<AndroidLocation>) : this(
        FixedLocationTracker(AndroidLocation("perf", 55.734469, 37.587875), locationSubject)
    )

    override val location: AndroidLocation?
        get() = locator.location

    override val locationChanges: o_2<AndroidLocation?>
        get() = locator.locationChanges

    override val isListeningForLocation: Boolean
        get() = locator.isListeningForLocation

    /**
     * deliverLocation runs inside the block passed to zk.a_2.c().c.
     */
    init {
        zk.a_2.c().c {
            locator.deliverLocation()
        }
    }

    @AnyThread
    override fun setEnabled(enabled: Boolean) {
        locator.setEnabled(enabled)
    }
}
