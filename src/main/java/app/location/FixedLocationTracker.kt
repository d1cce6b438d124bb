/*
 * Serves one preset location as a LocationTracker. Enabling it pushes that location into the
 * shared subject once, and reads return the subject's latest value.
 */
package app.location

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import com.zennolix.android.AndroidLocation

class FixedLocationTracker(
        private val location: AndroidLocation,
        private val locationSubject: BehaviorSubject<AndroidLocation>
) : LocationTracker {

    @Volatile
    private var isEnabled = false

    /**
     * Checked and set under the lock on this, while onNext runs outside the lock, so the location
     * is emitted at most once even when several threads enable the tracker.
     */
    private var isDelivered = false

    private val locationChanges: Observable<AndroidLocation> = locationSubject.hide()

    fun deliverLocation() {
        synchronized(this) {
            if (isDelivered) {
                return
            }
            isDelivered = true
        }
        locationSubject.onNext(location)
    }

    override fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled

        if (isEnabled) {
            deliverLocation()
        }
    }

    override fun getLocation(): AndroidLocation? {
        return locationSubject.getValue()
    }

    override fun getLocationChanges(): Observable<AndroidLocation> {
        return locationChanges
    }

    override fun isListeningForLocation(): Boolean {
        return isEnabled
    }
}
