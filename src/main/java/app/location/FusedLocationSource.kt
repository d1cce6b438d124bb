/*
 * Feeds fused-provider fixes from Google Play services into an Rx stream. startUpdates first
 * publishes the cached last location when the task succeeds with a non-null value. It then
 * registers LocationResultCallback with the request from createLocationRequest, and stopUpdates
 * unregisters that same callback instance. Both paths push into one BehaviorSubject, so
 * subscribers get the latest fix on subscribe. Diagnostic log lines are written only when
 * CrashLogger reports that logging is enabled.
 */
package app.location

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.util.Log
import app.util.CrashLogger
import com.zennolix.android.AndroidLocation
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class FusedLocationSource(private val context: Context) : LocationSource {

    private val locationSubject = BehaviorSubject.create<AndroidLocation>()

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationCallback = LocationResultCallback()

    override fun startUpdates() {
        // The last-location result is asynchronous, so it may reach the subject after a fix from
        // the callback registered below.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "LastLocationSuccess location=$location"
                Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            location?.also {
                locationSubject.onNext(AndroidLocation(it))
            }
        }

        val locationRequest = createLocationRequest()
        fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                context.mainLooper
        )
    }

    override fun stopUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun getLocationChanges(): Observable<AndroidLocation> {
        return locationSubject
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            // Asks for a fix about every 10 s and accepts them as often as every 2 s, at high
            // accuracy, skipping fixes less than 10 m from the previous one.
            interval = 10000L
            fastestInterval = 2000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = 10.0f
        }
    }

    private inner class LocationResultCallback : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "LocationResult=$locationResult"
                Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }

            // Only the newest fix of a batch is published, and a null lastLocation emits nothing.
            locationResult.lastLocation?.also {
                locationSubject.onNext(AndroidLocation(it))
            }
        }

        /**
         * Availability changes are only logged and never touch the stream.
         */
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "LocationAvailability isAvailable=${locationAvailability.isLocationAvailable}"
                Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }
}
