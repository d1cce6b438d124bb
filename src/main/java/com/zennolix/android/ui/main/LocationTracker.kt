/*
 * After session init, subscribes to located-city changes and compares each city with the selected
 * one; when they differ by more than the configured distance, a city-change dialog is posted to
 * the main thread. Confirming the dialog schedules a background job that moves the stored user
 * position to the new city and selects it. A newer confirmation disposes a pending update before
 * scheduling its own.
 */
package com.zennolix.android.ui.main

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.analytics.AnalyticsTracker
import app.di.GeoModule
import app.image.getAppComponent
import app.location.LocationFacade
import app.recycler.PresenterExecutors
import app.session.SessionManager
import app.session.SessionObservable
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.dialogs.CityDialogFactory
import com.zennolix.android.ui.dialogs.DialogManager
import io.reactivex.disposables.Disposable

/**
 * Слушает текущее местоположение пользователя и если оно значительно отличается
 * от того, что сохранено в настройках, предлагает диалог смены города.
 */
class LocationTracker(
  metrics: AnalyticsTracker,
  private val locationFacade: LocationFacade,
  private val activityProvider: MainActivityProvider,
  private val geoModuleProvider: Lazy<GeoModule>,
  private val schedulerProvider: PresenterExecutors
) : SessionManager.SessionInitListener {
  private var locationSubscription: Disposable? = null
  /**
   * Only the latest confirmed update is kept; a second confirmation cancels the first if it has
   * not run yet.
   */
  private var updateSubscription: Disposable? = null
  private val dialogFactory = CityDialogFactory(metrics)

  override fun onSessionInit(sessionLifecycle: SessionObservable) {
    locationSubscription = locationFacade.getLocatedCityChanges().subscribe { onLocationReceived(it) }
  }

  private fun onLocationReceived(location: Location) {
    checkDistanceAndShowDialog(location)
  }

  @WorkerThread
  private fun checkDistanceAndShowDialog(location: Location) {
    // Returns without a dialog if the activity, app component, settings or geo picker config is
    // unavailable, and likewise below when no city is selected.
    val geoConfig = getGeoConfig()?.geoPickerConfig ?: return
    // Kilometres times 1000, e.g. a setting of 5 becomes 5000, the unit compared against
    // distanceTo below.
    val minDistance = geoConfig.minDistanceToLocationChangeKm * 1000
    val locationFacade = locationFacade

    val oldLocation = locationFacade.selectedCity ?: return
    // Null when the located city equals the selected one, which suppresses the dialog whatever the
    // distance.
    val newLocation = location.takeIf { it != oldLocation }

    if (newLocation != null && oldLocation.center.distanceTo(newLocation.center) > minDistance) {
      val dialog = dialogFactory.createCityDialog(newLocation.name, oldLocation.name) {
        scheduleUpdate(newLocation)
      }
      // The dialog is built on the calling thread and only shown on the main thread; if no parent
      // UI or dialog manager exists then, it is dropped.
      MainThreadRunner.runOnMainThread { findGeoDialog()?.showDialog(dialog) }
    }
  }

  @MainThread
  private fun scheduleUpdate(location: Location) {
    updateSubscription?.dispose()

    val schedulerProvider = schedulerProvider
    val scheduler = schedulerProvider.backgroundScheduler

    // Position writes and city selection run on the background scheduler; the returned Disposable
    // lets a later call cancel this one.
    updateSubscription = scheduler.scheduleDirect { updateUserPosition(location) }
  }

  private fun updateUserPosition(location: Location) {
    val geoModule = geoModuleProvider.value
    val geoLocationStore = geoModule.geoLocationStore
    val geoCache = geoModule.geoCache

    // Keeps every other field of a stored position and moves only the point; with none stored, a
    // new one is built from the city center, 14f and the cache's current country.
    val position = (geoLocationStore.getPosition()?.copy(point = location.center)
      ?: UserPosition(location.center, 14f, geoCache.currentCountry))
    geoLocationStore.savePosition(position)

    locationFacade.selectCity(location)
  }

  /**
   * Both helpers return null when no activity or parent UI is attached, which the callers treat as
   * nothing to do.
   */
  private fun findGeoDialog(): DialogManager? = activityProvider.parentUi?.toolbar?.dialogManager

  private fun getGeoConfig() = activityProvider.activity?.getAppComponent()?.appConfigs?.getSettings()
}
