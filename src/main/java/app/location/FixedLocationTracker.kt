package app.location

import ak.o_2
import al.a_2
import com.zennolix.android.AndroidLocation

class FixedLocationTracker(
        private val location: AndroidLocation,
        private val locationSubject: a_2<AndroidLocation>
) : LocationTracker {

    @Volatile
    private var isEnabled = false

    /**
     * Read and written only inside the lock in deliverLocation, so the fixed location is emitted
     * at most once per tracker.
     */
    private var isDelivered = false

    private val locationChanges: o_2<AndroidLocation> = locationSubject.P()

    fun deliverLocation() {
        synchronized(this) {
            if (isDelivered) {
                return
            }
            isDelivered = true
        }
        // Emitted outside the lock so subscribers do not run while holding this tracker's monitor.
        locationSubject.onNext(location)
    }

    override fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled

        if (isEnabled) {
            deliverLocation()
        }
    }

    override fun getLocation(): AndroidLocation? {
        return locationSubject.H0()
    }

    override fun getLocationChanges(): o_2<AndroidLocation> {
        return locationChanges
    }

    override fun isListeningForLocation(): Boolean {
        return isEnabled
    }
}
