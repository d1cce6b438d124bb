/*
 * Location tracker that passes every query and setEnabled call to a FixedLocationTracker built
 * around one constant location and the caller's subject. The constant location is pushed once, on
 * an IO scheduler thread, as soon as the object is constructed, so construction itself does not
 * wait for that delivery.
 */
package app.metrics

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import androidx.annotation.AnyThread
import app.location.FixedLocationTracker
import app.location.LocationTracker
import com.zennolix.android.AndroidLocation

internal class PerfLocationProvider private constructor(private val locator: FixedLocationTracker) : LocationTracker {

    /**
     * The primary constructor is private, so this is the only way to create an instance; it builds
     * the delegate from a constant location labelled "perf" and the given subject.
     */
    constructor(locationSubject: BehaviorSubject<AndroidLocation>) : this(
        FixedLocationTracker(AndroidLocation("perf", 55.734469, 37.587875), locationSubject)
    )

    override fun getLocation(): AndroidLocation? = locator.getLocation()

    override fun getLocationChanges(): Observable<AndroidLocation> = locator.getLocationChanges()

    override fun isListeningForLocation(): Boolean = locator.isListeningForLocation()

    /**
     * deliverLocation runs inside the block passed to io.reactivex.schedulers.Schedulers.io().c.
     */
    init {
        // deliverLocation runs asynchronously and may finish after the constructor returns, so
        // callers cannot rely on the subject holding a value right away.
        io.reactivex.schedulers.Schedulers.io().scheduleDirect {
            locator.deliverLocation()
        }
    }

    @AnyThread
    override fun setEnabled(enabled: Boolean) {
        locator.setEnabled(enabled)
    }
}
