/*
 * Turns device positions into a located city and lets callers observe it. Position updates and
 * city changes, subscribed at construction, both reach scheduleLocate. It parks a position until a
 * city is selected, or starts a background locate once the device has moved far enough. Results go
 * to the facade and to a subject that observeLocation returns while a request runs, and that
 * shared state is synchronized against the background callback.
 */
package app.location2

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.subjects.MaybeSubject
import android.util.Log
import app.location.LocationFacade
import app.recycler.PresenterExecutors
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.model.traceMaybe
import io.reactivex.disposables.CompositeDisposable

class LocationLocator(
    locateDelegateFactory: LocationSourceFactory,
    private val locationFacade: LocationFacade,
    private val schedulerProvider: PresenterExecutors
) : LocationService {
    /**
     * Built on first use, so the factory is not called until a locate request is made.
     */
    private val locateDelegate: LocationService.LocationLocator by lazy { locateDelegateFactory.createSource() }
    private val disposables = CompositeDisposable()

    /**
     * Last position a request was started for, or a parked one while no city is selected; small
     * moves are measured against it.
     */
    private var pendingLocation: AndroidLocation? = null
    private var pendingSubject: Maybe<Location>? = null

    init {
        disposables.add(locationFacade.getLocationUpdates().subscribe(::onRealLocation))
        disposables.add(locationFacade.getCityChanges().subscribe(::onCityChanged))
    }

    private fun locateActual(realLocation: AndroidLocation?): Maybe<LocationDto> {
        val latitude = realLocation?.latitude?.let(PlaceholderResolver.CoordinateFormatter::format)
        val longitude = realLocation?.longitude?.let(PlaceholderResolver.CoordinateFormatter::format)
        return locateDelegate.getLocationLocate(latitude, longitude)
            .traceMaybe("locate")
            .doOnEvent(::onLocateResult)
    }

    /**
     * doOnEvent reports a value, an error, or neither when the request completes empty, and that
     * empty case clears the city.
     */
    private fun onLocateResult(dto: LocationDto?, e: Throwable?) {
        if (dto != null) {
            locationFacade.setLocatedCity(dto)
        } else if (e != null) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "locate error=" + e.describeThrowable()
                Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        } else {
            locationFacade.clearCity()
        }
    }

    @Synchronized
    private fun applyPendingLocation() {
        // A parked position is replayed only while no city has been located; clearing it first
        // leaves scheduleLocate no previous position, so the distance check passes.
        pendingLocation
            ?.takeIf { locationFacade.locatedCity == null }
            ?.let {
                pendingLocation = null
                scheduleLocate(it)
            }
    }

    @Synchronized
    private fun scheduleLocate(location: AndroidLocation) {
        if (locationFacade.selectedCity == null) {
            pendingLocation = location
        } else {
            val oldLocation = pendingLocation
            // With no previous position the distance is Int.MAX_VALUE; a move of 60 from the last
            // requested position is skipped and pendingLocation keeps the older one, so repeated
            // small moves add up.
            val distance = oldLocation?.let { location.distanceTo(it).toInt() } ?: Int.MAX_VALUE
            // Small moves do not trigger a new locate request.
            if (distance >= 100) {
                val commitSubject = MaybeSubject.create<Location>()
                pendingLocation = location
                pendingSubject = commitSubject

                // onLocateResult runs before onLocateDone; errors are completed empty, so
                // subscribers of the subject never see them.
                locateActual(location)
                    .doOnEvent { dto, error -> onLocateDone(location, oldLocation, commitSubject, dto, error) }
                    .flatMap { dto -> fallbackLocation(dto) }
                    .onErrorComplete()
                    .subscribeOn(schedulerProvider.backgroundScheduler)
                    .subscribe(commitSubject)
            }
        }
    }

    /**
     * Runs on the background thread, hence the lock; the identity checks keep a newer request's
     * state from being overwritten.
     */
    private fun onLocateDone(
        realLocation: AndroidLocation,
        prevLocation: AndroidLocation?,
        subject: MaybeSubject<Location>,
        dto: LocationDto?,
        error: Throwable?
    ) = synchronized(this) {
        // A failed request restores the previous location so a later update can retry.
        if (error != null && pendingLocation === realLocation) {
            pendingLocation = prevLocation
        }
        if (pendingSubject === subject) {
            pendingSubject = null
        }
    }

    /**
     * Emits the city onLocateResult just stored, or completes empty.
     */
    private fun fallbackLocation(dto: LocationDto): MaybeSource<Location> {
        return locationFacade.locatedCity?.let { Maybe.just(it) }
            ?: Maybe.empty()
    }

    private fun onRealLocation(location: AndroidLocation) {
        scheduleLocate(location)
    }

    private fun onCityChanged(@Suppress("UNUSED_PARAMETER") location: Location) {
        applyPendingLocation()
    }

    private fun currentCity(): Location? {
        return locationFacade.locatedCity
    }

    @Synchronized
    override fun saveLocation(realLocation: AndroidLocation?): Completable {
        return locateActual(realLocation).ignoreElement()
    }
    
    @Synchronized
    override fun observeLocation(): Maybe<Location> {
        // With no request in flight, the located city is read at subscription time, and a null
        // result completes empty.
        return pendingSubject ?: Maybe.fromCallable { currentCity() }
    }
}
