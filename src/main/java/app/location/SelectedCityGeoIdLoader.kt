/*
 * Keeps trying to fill in the geoId of the selected city by looking the city up again by its
 * center. Construction subscribes to online changes and to city changes. A lookup runs on the
 * repository's fixed scheduler when the device comes online and the city still has no geoId. It
 * also runs when the city changes and has no geoId. The first city change that finds a geoId
 * present disposes both subscriptions for good.
 */
package app.location

import android.util.Log
import app.build.AppEnvironment
import app.util.CrashLogger
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.entity.Location
import io.reactivex.disposables.Disposable

class SelectedCityGeoIdLoader(
    private val dm: ContentRepository,
    private val locationFacade: LocationFacade,
    env: AppEnvironment
) {

    private val envSubscription: Disposable = env.onlineObservable
        .subscribe {
            if (it && !hasGeoId) {
                loadSelectedCityGeoId()
            }
        }

    /**
     * Declared after envSubscription so that dispose, called from this handler, finds
     * envSubscription already initialized.
     */
    private val locationSubscription: Disposable = locationFacade.getCityChanges()
        .subscribe {
            if (hasGeoId) {
                dispose()
            } else {
                loadSelectedCityGeoId()
            }
        }

    private fun dispose() {
        envSubscription.dispose()
        locationSubscription.dispose()
    }

    private val selectedCity: Location?
        get() = locationFacade.selectedCity

    private val hasGeoId: Boolean
        get() = (selectedCity?.geoId ?: 0L) != 0L

    private fun loadSelectedCityGeoId() {
        if (CrashLogger.isLoggingEnabled())
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} SelectedCityGeoIdLoader query begin")
        // With no selected city, no lookup is made.
        selectedCity?.let { selectedCity ->
            if (CrashLogger.isLoggingEnabled())
                Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} SelectedCityGeoIdLoader query success do dm.locate")
            dm.getLocation(selectedCity.center).doOnSuccess { location ->
                if (CrashLogger.isLoggingEnabled())
                    Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} SelectedCityGeoIdLoader query success $location")
                // The result is stored only when it compares equal to the city read when the
                // lookup began; otherwise it is dropped.
                if (location == selectedCity) {
                    locationFacade.setCity(location)
                }
            }.doOnComplete {
                if (CrashLogger.isLoggingEnabled())
                    Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} SelectedCityGeoIdLoader query comp")
            }.subscribeOn(dm.fixedScheduler()).subscribe()
        }
    }

}
