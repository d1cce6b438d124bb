/*
 * Holds the selected and located cities and the device location stream, and turns them into Rx
 * events. Location fixes arrive through the injected BehaviorSubject and are saved to Prefs;
 * getCurrentLocation, awaitLocation and resolveLocation read them back. City state lives in
 * LocationStore and is mirrored into two volatile fields. Mutators are synchronized on this and
 * are marked for worker threads. restoreLocation reloads the stored cities, runs any migrator
 * given to setMigrationsController, and notifies the geo repository.
 */
package app.location

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import android.util.Log
import androidx.annotation.WorkerThread
import app.analytics.AnalyticsTracker
import app.data.LocationStore
import app.di.AppComponent3 as AppModule
import app.di.ModuleLifecycle
import app.util.CrashLogger
import app.util.ElapsedTimer
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.entity.Location
import java.util.concurrent.TimeUnit

class LocationFacade(
        moduleLifecycle: ModuleLifecycle,
        private val repository: LocationStore,
        private val locator: LocationTracker,
        private val locationSubject: BehaviorSubject<AndroidLocation>,
        private val prefs: Prefs,
        private val experiments: ExperimentsStore
) {
    /**
     * This provider name is stamped on city-center locations, and isRealLocation treats any
     * location carrying it as not real.
     */
    private val fakeProviderName = "fake"

    private var migrationsController: LocationMigrator? = null

    private var cityScreen: AppModule? = null

    private val cityChangesSubject = PublishSubject.create<Location>()
    private val locationChangesSubject = PublishSubject.create<Unit>()
    private val locatedCityChangesSubject = PublishSubject.create<Location>()

    /**
     * distinctUntilChanged drops a repeat of the last emitted city, tracked separately for each
     * subscriber.
     */
    private val cityChanges: Observable<Location> = cityChangesSubject.distinctUntilChanged()
    /**
     * Emits Unit for raw location events and for every distinct city change.
     */
    private val locationChanges: Observable<Unit> = locationChangesSubject
            .mergeWith(cityChanges.map { Unit })

    private val distinctLocations: Observable<AndroidLocation> = locationSubject.distinctUntilChanged()
    private val locationSubscription: io.reactivex.disposables.Disposable

    @Volatile
    var selectedCity: Location? = null
        private set

    @Volatile
    var locatedCity: Location? = null
        private set

    init {
        moduleLifecycle.onComponentReady { cityScreen = it }
        // Every fix, including one replayed on subscribe, is written to prefs, which is where
        // getSavedLocation later reads it.
        locationSubscription = locationSubject.subscribe { prefs.setLocation(it) }
    }

    /* location change API */

    @WorkerThread
    @Synchronized
    fun setCity(city: Location) {
        selectedCity = city
        repository.current = city
        // Analytics gets the GeoId only once the component is ready, so earlier calls skip it.
        getCityListener()?.setParam("GeoId", city.geoId)
    }

    @WorkerThread
    @Synchronized
    fun clearCity() {
        repository.addFromDto(null)
        locatedCity = null
    }

    @WorkerThread
    @Synchronized
    fun restoreLocation() {
        selectedCity = repository.current
        locatedCity = repository.default
        // The migrator runs before the geo repository is notified.
        migrationsController?.migrate(this, selectedCity)

        selectedCity?.also { city ->
            cityScreen?.geoModule?.geoRepository?.onCitySelected(city)
        }
    }

    fun watchSignificantChanges(minChangeMeters: Int): Observable<AndroidLocation> {
        // previous is captured once per call and shared by all subscribers of the returned stream.
        // With minChangeMeters 100 and previous already set, the replayed current value is 0 m
        // away and is dropped. A fix 50 m away is also dropped and leaves previous unchanged,
        // while a fix 120 m away passes and becomes previous. When there is no previous, the first
        // fix is dropped but stored.
        var previous = locationSubject.getValue()
        return locationSubject
                .filter { location ->
                    val distance = previous?.distanceTo(location)?.toInt() ?: 0
                    val significantChange = distance > minChangeMeters
                    if (significantChange || previous == null) {
                        previous = location
                    }

                    significantChange
                }
    }

    @WorkerThread
    @Synchronized
    fun selectCity(city: Location): Boolean {
        // Equality decides, so picking the selected city again returns false and emits nothing.
        val cityChanged = city != selectedCity
        if (cityChanged) {
            setCity(city)
            cityChangesSubject.onNext(city)
        }
        return cityChanged
    }

    @WorkerThread
    fun setLocatedCity(location: LocationDto) {
        synchronized(this) {
            repository.addFromDto(location)
            locatedCity = repository.default
        }
        // Emitted after the lock is released. Repeats are dropped by distinctUntilChanged in
        // getLocatedCityChanges.
        locatedCityChangesSubject.onNext(Location(location))
    }

    @WorkerThread
    fun awaitLocation(): AndroidLocation? {
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val message = "->" + "waitRealLocation"
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            synchronized(logger) {
                logger.getRegistry().put("waitRealLocation", ElapsedTimer())
            }
        }

        // Blocks the caller. When the tracker is not listening, the saved location is returned
        // straight away.
        var savedLocation = getSavedLocation()
        if (locator.isListeningForLocation()) {
            val fallbackLocation = when (savedLocation) {
                null -> Maybe.never<AndroidLocation>()
                else -> Maybe.timer(500, TimeUnit.MILLISECONDS).map { savedLocation }
            }
            // Whichever source signals first wins. That is either a current or next fix from the
            // subject, or the saved location after 500 ms. With no saved location and no fix, the
            // race ends empty after 4 s, which blockingGet returns as null.
            savedLocation = Maybe.ambArray(
                    locationSubject
                            .firstElement()
                            .timeout(4, TimeUnit.SECONDS)
                            .onErrorComplete(),
                    fallbackLocation
            ).blockingGet()
        }

        if (logger.isLoggingEnabled()) {
            val time = logger.getRegistry()["waitRealLocation"]?.elapsed() ?: 0L
            val message = "<-waitRealLocation time=$time"
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            synchronized(logger) {
                logger.getRegistry().remove("waitRealLocation")
            }
        }
        return savedLocation
    }

    /* location locator API */

    fun getCurrentLocation(): AndroidLocation? =
            locationSubject.getValue() ?: getSavedLocation()

    fun getLocationUpdates() = distinctLocations

    /* city manager API */

    fun getLocatedCityChanges(): Observable<Location> =
            locatedCityChangesSubject.distinctUntilChanged()

    fun getCityChanges(): Observable<Location> = cityChanges

    fun getLocationEvents(): Observable<Unit> = locationChanges

    fun isRealLocation(location: AndroidLocation): Boolean {
        return location.provider != fakeProviderName
    }

    /* internal API */

    private fun getSavedLocation(): AndroidLocation? =
            if (ExperimentsStore.isRealLocationCacheDisabled(experiments)) null else prefs.location

    private fun getCityListener(): AnalyticsTracker? {
        return cityScreen?.metrics
    }

    fun getCityLocation(location: Location): AndroidLocation =
            location.center.toAndroidLocation(fakeProviderName)

    fun resolveLocation(city: Location): AndroidLocation {
        // The real fix is used only for the located city. Any other city, or a missing fix, gives
        // the city's center tagged with the fake provider.
        val realLocation = getCurrentLocation()?.takeIf { city == locatedCity }
        return realLocation ?: getCityLocation(city)
    }

    fun setMigrationsController(migrationsController: LocationMigrator) {
        this.migrationsController = migrationsController
    }
}
