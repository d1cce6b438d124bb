/*
 * Presenter for city identification built on AsyncQueryPresenter with a CitiesIdentifyQuery. Each
 * load records online or offline status and, when the locate counter changed, waits for a device
 * location and saves it. requestLocate bumps that counter to ask for a locate; selectCity runs the
 * city choice on the scheduler and then opens city selection.
 */
package com.zennolix.android.model

import io.reactivex.Scheduler
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.entity.Location
import app.build.AppEnvironment
import app.location2.LocationService
import app.location.CitySelectionController
import app.location.LocationFacade

class LocationPresenter(
  scheduler: Scheduler,
  private val environment: AppEnvironment,
  private val locateUseCase: LocationService,
  private val locationFacade: LocationFacade,
  private val citySelectionUseCase: CitySelectionController
) : AsyncQueryPresenter<CitiesIdentifyQuery>(CitiesIdentifyQuery(), scheduler) {

  private var locateDisposable: io.reactivex.disposables.Disposable? = null

  val locatedCity: Location?
    get() = locationFacade.locatedCity

  val selectedCity: Location?
    get() = locationFacade.selectedCity

  /**
   * Set only by markLocationShown and never reset.
   */
  private var cityChosen = false
  val isLocationShown: Boolean
    get() = cityChosen

  /**
   * Disposing the pending selection keeps its callback from firing after the presenter is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    locateDisposable?.dispose()
    locateDisposable = null
  }

  override fun loadData(query: CitiesIdentifyQuery) {
    if (environment.isOnline) {
      loadStatus = QueryStatus.NONE
      // Locating runs only when the counters differ, e.g. 0 in resultQuery versus 1 after one
      // requestLocate.
      if (resultQuery.locateModCount != query.locateModCount) {
        val location = locationFacade.awaitLocation()
        // blockingAwait blocks the calling thread; a save error sets status INTERNET and is then
        // swallowed.
        locateUseCase.saveLocation(location).doOnError(::onLocateError).onErrorComplete().blockingAwait()
      }
    } else {
      loadStatus = QueryStatus.OFFLINE
    }
  }

  fun selectCity(city: Location) {
    // a selection still in progress is not restarted
    val disposable = locateDisposable
    if (disposable != null && !disposable.isDisposed) return
    // Errors from saveCity are swallowed, so finishSelection runs after success and failure alike.
    locateDisposable = io.reactivex.Completable
      .fromAction { saveCity(city) }
      .onErrorComplete()
      .subscribeOn(scheduler)
      .subscribe(::finishSelection)
  }

  private fun onLocateError(e: Throwable) {
    loadStatus = QueryStatus.INTERNET
  }

  private fun saveCity(city: Location) {
    citySelectionUseCase.trySelectCity(city)
  }

  private fun finishSelection() {
    citySelectionUseCase.openCitySelection()
  }

  fun toAndroidLocation(loc: Location): AndroidLocation {
    return locationFacade.getCityLocation(loc)
  }

  fun requestLocate() {
    updateQuery(currentQuery.copy(locateModCount = currentQuery.locateModCount + 1))
  }

  fun markLocationShown() {
    cityChosen = true
  }
}
