/*
 * Feeds platform GPS fixes into an Rx stream. startUpdates pushes the last known fix and then
 * registers a listener, and stopUpdates removes that same listener. Fixes from either path go
 * through publishLocation into a BehaviorSubject, so a new subscriber gets the latest fix at once.
 */
package app.location

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationListenerCompat
import com.zennolix.android.AndroidLocation
import com.zennolix.android.ui.common.AppPermission

class AndroidLocationSource(private val context: Context) : LocationSource {

    private val locationSubject = BehaviorSubject.create<AndroidLocation>()

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val locationListener: LocationListenerCompat = LocationListenerCompat { publishLocation(it) }

    override fun startUpdates() {
        // Without location permission nothing is registered and the stream stays silent.
        if (!AppPermission.Location.isGranted(context)) {
            return
        }

        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.also(this::publishLocation)
        // Updates come at most every 2000 ms and only after 10 m of movement, and they are
        // delivered on the main looper.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                2000L,
                10.0f,
                locationListener,
                context.mainLooper
        )
    }

    @SuppressLint("MissingPermission")
    override fun stopUpdates() {
        locationManager.removeUpdates(locationListener)
    }

    override fun getLocationChanges(): Observable<AndroidLocation> {
        return locationSubject
    }

    private fun publishLocation(location: Location) {
        locationSubject.onNext(AndroidLocation(location))
    }
}
