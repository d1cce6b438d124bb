/*
 * Fetches the selected city again when any registered migration matches it, and stores the fetched
 * city through the LocationFacade. migrate first tries once and blocks the caller while it waits.
 * If the device is offline or that attempt yields false, migrate subscribes to online changes
 * instead. Each time the device comes online it retries with the facade's current city, and it
 * stops after the first success.
 */
package app.location

import androidx.annotation.WorkerThread
import io.reactivex.Single
import io.reactivex.SingleSource
import app.build.AppEnvironment
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.entity.Location
import io.reactivex.disposables.Disposable

class DefaultLocationMigrator(
    private val dm: ContentRepository,
    private val env: AppEnvironment
) : LocationMigrator {

    private val migrations = ArrayList<LocationMigration>()
    /**
     * Set at most once per instance. While it is non-null, later migrate calls do nothing, so only
     * one retry chain ever exists.
     */
    private var migrationSubscription: Disposable? = null

    override fun addMigration(migration: LocationMigration) {
        synchronized(migrations) {
            migrations.add(migration)
        }
    }

    @WorkerThread
    override fun migrate(locationFacade: LocationFacade, location: Location?) {
        if (location != null && migrationSubscription == null) {
            // blockingGet waits for the repository lookup, which is why migrate must run on a
            // worker thread. When the device is offline, the immediate attempt is skipped.
            if (!env.isOnline || !updateSelectedCity2(locationFacade, location).blockingGet()) {
                // concatMapSingle with prefetch 1 runs one refresh at a time, and firstElement
                // ends the chain after the first true result.
                migrationSubscription = env.onlineObservable
                    .filter { it }
                    .concatMapSingle({ refreshSelectedCity(locationFacade, it) }, 1)
                    .filter { it }
                    .firstElement()
                    .onTerminateDetach()
                    .subscribe()
            }
        }
    }

    private fun applyMigrations(selectedCity: Location): Boolean {
        return synchronized(migrations) {
            migrations.any { it.matches(selectedCity) }
        }
    }

    private fun updateSelectedCity2(
        locationFacade: LocationFacade,
        selectedCity: Location?
    ): Single<Boolean> {
        // If no migration matches, the result is Single.just(true), which counts as success and
        // schedules no retry. A match starts a lookup by the city's center, and any lookup error
        // becomes false.
        return if (selectedCity != null && applyMigrations(selectedCity)) {
            dm.getLocation(selectedCity.center).toSingle().map {
                storeCity(locationFacade, it)
            }.onErrorReturnItem(false)
        } else {
            Single.just(true)
        }
    }

    private fun storeCity(locationFacade: LocationFacade, city: Location): Boolean {
        locationFacade.setCity(city)
        return true
    }

    private fun refreshSelectedCity(locationFacade: LocationFacade, value: Boolean): SingleSource<Boolean> {
        // value is ignored because only true reaches this point. It reads the facade's current
        // city, which may differ from the location first passed to migrate.
        return updateSelectedCity2(locationFacade, locationFacade.selectedCity)
    }
}
