/*
 * Drives city search: location events, coming online and user input each produce a new
 * CitiesQuery, and loadData runs the suggestion search and records a QueryStatus. Picking a
 * suggestion either returns it from the cities identify screen or selects the city off the main
 * thread, while isSelecting blocks repeated picks.
 */
package com.zennolix.android.model

import io.reactivex.Scheduler
import io.reactivex.Single
import app.build.AppEnvironment
import app.build.AppFlags
import app.location.CitySelectionController
import app.location.LocationFacade
import app.location2.LocationService
import app.scheduler.AndroidSchedulers
import app.suggest.GeoLocationInfo
import app.util.TextFormatter
import cities.CitiesIdentifyScreen
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.suggestions.CitySuggestionsUseCase
import com.zennolix.android.ui.common.bindings.ZennolixHelpBinding
import com.lessy.android.R
import io.reactivex.disposables.CompositeDisposable
import navigation.Router
import androidx.annotation.MainThread
import java.util.Locale

class CitiesPresenter(
    scheduler: Scheduler,
    private val env: AppEnvironment,
    private val router: Router,
    private val locationFacade: LocationFacade,
    private val citySuggestionsUseCase: CitySuggestionsUseCase,
    private val citySelectionUseCase: CitySelectionController,
    private val activityResourcesProvider: ResourcesProvider,
    private val locateUseCase: LocationService
) : AsyncQueryPresenter<CitiesQuery>(CitiesQuery(), scheduler) {

    @Volatile
    private var selectedLocation: Location? = null

    @Volatile
    private var detectedLocation: Location? = null

    /**
     * Set by selectLocation and cleared when its Single finishes, so picks made during a selection
     * are ignored.
     */
    @Volatile
    private var isSelecting = false

    private val citiesHelpItem: ZennolixHelpBinding.HelpItem
        get() {
            val resources = activityResourcesProvider.getResources()
            val title = resources.getString(R.string.citiesHelpTitle)
            val description = resources.getString(R.string.citiesHelpDesc)
            return ZennolixHelpBinding.HelpItem(title, description)
        }

    val suggestions: List<Any>
        get() = if (resultQuery.search.trim().isEmpty()) {
            citySuggestionsUseCase.results + citiesHelpItem
        } else {
            citySuggestionsUseCase.results
        }

    private val disposables = CompositeDisposable()

    init {
        disposables.add(locationFacade.getLocationEvents()
            .subscribe { refreshLocations() })

        disposables.add(env.onlineObservable
            .subscribe {
                // Reloads on reconnect only if the last load ended in a status other than NONE,
                // such as OFFLINE or INTERNET.
                if (it && loadStatus != QueryStatus.NONE) {
                    refreshSuggestions()
                }
            })
    }

    @Synchronized
    private fun refreshLocations() {
        // Both fields are compared and replaced under one lock, and repeated events with unchanged
        // cities start no new search.
        if (selectedLocation != location || detectedLocation != locatedCity) {
            selectedLocation = location
            detectedLocation = locatedCity
            refreshSuggestions()
        }
    }

    @MainThread
    fun onSuggestionSelected(suggestion: GeoLocationInfo) {
        if (isSelecting) {
            return
        }
        val location = suggestion.location
        val screenInfo = router.currentEntry
        val isCitiesScreen = (screenInfo?.screenName == Router.nameOf(CitiesIdentifyScreen::class.java))
        // On the cities identify screen, that screen is popped with the location as its result.
        // Elsewhere the city is selected here, and a failed selection opens city selection.
        if (isCitiesScreen) {
            val update = router.createBuilder()
            update.pop()
            update.setResult(location)
            router.applyBuilder(update)
        } else {
            selectLocation(location) { success ->
                if (!success) {
                    citySelectionUseCase.openCitySelection()
                }
            }
        }
    }

    @MainThread
    private fun selectLocation(location: Location, callback: ((Boolean) -> Unit)) {
        selectedLocation = location
        isSelecting = true
        // trySelectCity runs on the presenter scheduler and the callback runs on the main thread.
        // doFinally clears isSelecting whether the Single succeeds or fails.
        val disposable = Single.fromCallable { citySelectionUseCase.trySelectCity(location) }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isSelecting = false }
            .subscribe { success -> callback(success) }

        disposables.add(disposable)
    }

    override fun loadData(query: CitiesQuery) {
        if (env.isOnline) {
            loadStatus = QueryStatus.NONE
            if (AppFlags.IS_LESSY_BUILD) {
                // Runs only when updateLocateModeCount differs from resultQuery, as after retry.
                // It blocks for a location and saves it only when locateUseCase holds none and it
                // differs from the current location; errors are dropped by onErrorComplete.
                if (query.updateLocateModeCount != resultQuery.updateLocateModeCount) {
                    val location = locationFacade.awaitLocation()
                    if (location != null && locateUseCase.observeLocation().onErrorComplete().blockingGet() == null) {
                        if (location != locationFacade.getCurrentLocation()) {
                            locateUseCase.saveLocation(location).onErrorComplete().blockingAwait()
                        }
                    }
                }
            }
            val searchError = citySuggestionsUseCase.search(query.search)
            // A too-short search is not treated as a failure; any other error sets INTERNET.
            if (searchError != null && searchError !is CitySuggestionsUseCase.SearchIsTooShortException) {
                loadStatus = QueryStatus.INTERNET
                return
            }
        } else {
            loadStatus = QueryStatus.OFFLINE
            return
        }
    }

    override fun toString(): String {
        return TextFormatter.describeObject(super.toString(), "suggestions.size" to suggestions.size)
    }

    val location: Location?
        get() = locationFacade.selectedCity

    fun isSuggestionSelected(suggestion: GeoLocationInfo): Boolean {
        // Throws NoSuchElementException when there are no results.
        return citySuggestionsUseCase.results.first() == suggestion
    }

    fun hasSingleSuggestion(): Boolean {
        return citySuggestionsUseCase.results.size == 1
    }

    fun retry() {
        // Raising both counters makes the next load repeat the locate step as well as the search.
        updateQuery(currentQuery.copy(
            updateModeCount = currentQuery.updateModeCount + 1,
            updateLocateModeCount = currentQuery.updateLocateModeCount + 1
        ))
    }

    fun onSearchQueryChanged(query: String) {
        // Only when the last load ended in a status other than NONE, or the device is offline, is
        // updateModeCount raised, so that the same text still gives a query unequal to
        // resultQuery.
        val isOnline = (loadStatus != QueryStatus.NONE || !env.isOnline)
        val modeCount =
            if (isOnline) resultQuery.updateModeCount + 1
            else resultQuery.updateModeCount
        val checked = query.trim().toLowerCase(Locale.ROOT)
        setQuery(currentQuery.copy(
            search = checked,
            updateModeCount = modeCount
        ))
    }

    fun refreshSuggestions() {
        // Raises only updateModeCount, so the locate step runs only if an updateLocateModeCount
        // change is already pending.
        updateQuery(currentQuery.copy(updateModeCount = currentQuery.updateModeCount + 1))
    }

    val locatedCity: Location?
        get() = locationFacade.locatedCity
}
