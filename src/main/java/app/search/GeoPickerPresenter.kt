/*
 * Drives the location picker list. Public UI calls set a Loading state and swap the query's
 * action, and loadData routes each action to a handler that fetches through the interactor, turns
 * the results into items with the composer and writes a Content state. The mutable currentPosition
 * supplies the country for every state and the position for every fetch. Country picking and
 * suggestion clicks surface as GeoPickerEffect events, while navigationResult gathers the chosen
 * location and position for the caller to read.
 */
package app.search

import app.util.CrashLogger
import android.util.Log
import com.zennolix.android.model.StateEventModel
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.bindings.CountryBinding
import com.zennolix.android.ui.geosearch.NearestGeoPickerLocations
import app.geosearch.screen.GeoSearchNavigationResult
import app.geosearch.screen.LocationSuggestion
import app.location.LocationFacade
import app.recycler.PresenterExecutors
import app.search.GeoSearchAction.CountryPickerClick
import app.search.GeoSearchAction.Idle
import app.search.GeoSearchAction.SearchLocations
import app.search.GeoSearchAction.SelectCountry
import app.search.GeoSearchAction.ShowPopular
import app.search.PickerListState.Content
import app.search.PickerListState.Loading
import app.suggest.GeoLocationInfo
import app.util.describeThrowable

class GeoPickerPresenter(
    schedulerProvider: PresenterExecutors,
    userPosition: UserPosition,
    private val countriesPositions: CountriesPositions,
    private val interactor: GeoPickerInteractor,
    private val composer: GeoPickerItemsComposer,
    private val locationFacade: LocationFacade
) : StateEventModel<PickerListState, GeoPickerEffect, GeoSearchQuery>(
    initState = PickerListState.Loading(userPosition.country),
    initQuery = GeoSearchQuery(GeoSearchAction.Idle),
    scheduler = schedulerProvider.presenterScheduler
) {

    private var navigationResult: GeoSearchNavigationResult? = null

    // The first blank search query is skipped
    private var isFirstQuery = true

    /**
     * Written both by onCountrySelected and by selectCountry inside loadData; volatile, so a write
     * from one thread is seen by reads on another.
     */
    @Volatile
    private var currentPosition = userPosition

    val suggestionState get() = navigationResult

    private fun showCountries() {
        val selected = currentPosition.country
        val items = countriesPositions.positions.map { CountryBinding.Item(it.country, it.country == selected) }
        storePendingEvent(GeoPickerEffect.ShowCountriesList(items))
    }

    private fun showPopular() {
        state = Content(currentPosition.country, loadPopular())
    }

    private fun searchLocations(action: SearchLocations) {
        val items = when {
            action.searchQuery.isBlank() -> composer.emptyItems()
            // Length counts raw characters, so "a" gets the too-short hint while "ab" or " a" is
            // searched.
            action.searchQuery.length == 1 -> composer.tooShortItems()
            else -> loadLocations(action.searchQuery)
        }
        state = Content(currentPosition.country, items)
    }

    private fun selectCountry(action: SelectCountry) {
        // Prefers the stored position for the country; if none is found, only the country of the
        // current position changes.
        currentPosition = countriesPositions.findPosition(action.country)
            ?: currentPosition.copy(country = action.country)
        updateSuggestionState(userPosition = currentPosition)
        // A blank query here loads suggestions rather than the empty-query hint that
        // searchLocations shows.
        val items = loadLocations(action.searchQuery)
        state = Content(action.country, items)
    }

    private fun loadLocations(searchQuery: String): List<Any> =
        try {
            // Any exception from the blocking calls is caught below, so the list shows an error
            // item instead of loadData failing.
            val list = if (searchQuery.isBlank()) interactor.loadSuggestions(currentPosition)
            else interactor.search(searchQuery, currentPosition)
            composer.compose(list)
        } catch (e: Exception) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val message = "Error load popular locations:" + e.describeThrowable()
                Log.e("Pricely", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            composer.errorItems()
        }

    private fun loadPopular() = loadLocations("")

    private fun updateSuggestionState(
        location: GeoPickerLocation? = null,
        userPosition: UserPosition? = null
    ) {
        // Built on first use from the current position; an argument left null keeps the earlier
        // value, so a later suggestion click keeps the position that selectCountry set.
        val nearest = navigationResult ?: GeoSearchNavigationResult(
            location = null,
            userPosition = currentPosition
        )
        navigationResult = nearest.copy(
            location = location ?: nearest.location,
            userPosition = userPosition ?: nearest.userPosition
        )
    }

    override fun loadData(query: GeoSearchQuery) {
        when (val action = query.action) {
            is ShowPopular -> showPopular()
            is SearchLocations -> searchLocations(action)
            is CountryPickerClick -> showCountries()
            is SelectCountry -> selectCountry(action)
            is Idle -> Unit
        }
    }

    fun refresh() {
        // Bumping updateModCount makes the new action unequal to the current one, e.g. count 2
        // becomes 3; any other action becomes a fresh CountryPickerClick with count 0.
        val action = when (val action = currentQuery.action) {
            is CountryPickerClick -> action.copy(updateModCount = action.updateModCount + 1)
            else -> CountryPickerClick()
        }
        setQuery(currentQuery.copy(action = action))
    }

    fun onCountrySelected(searchQuery: String, country: Country) {
        // Switched at once so the Loading state shows the new country; selectCountry may then
        // replace it with a stored position.
        currentPosition = currentPosition.copy(country = country)
        state = Loading(currentPosition.country)
        setQuery(currentQuery.copy(action = GeoSearchAction.SelectCountry(searchQuery, country)))
    }

    fun onNearestLocations(locations: NearestGeoPickerLocations?) {
        if (locations != null && locations.locations.isNotEmpty()) {
            state = Content(currentPosition.country, composer.compose(locations.locations))
        } else {
            // With no nearest locations this falls back to popular ones, unless it is the first
            // blank query, which is dropped and leaves the state as it was.
            onSearchChanged("")
        }
    }

    fun onSearchChanged(searchQuery: String) {
        // The flag is cleared only by a blank query, so any non-blank queries before it do not
        // count.
        if (isFirstQuery && searchQuery.isBlank()) {
            isFirstQuery = false
            return
        }
        state = Loading(currentPosition.country)
        val action =
            if (searchQuery.isBlank()) ShowPopular
            else SearchLocations(searchQuery)
        setQuery(currentQuery.copy(action = action))
    }

    fun onSuggestionClick(geoLocationSuggestion: GeoLocationInfo) {
        // Other GeoLocationInfo types are ignored: nothing is recorded and no Close is posted.
        if (geoLocationSuggestion is LocationSuggestion) {
            updateSuggestionState(location = geoLocationSuggestion.pickerLocation)
            postEvent(GeoPickerEffect.Close)
        }
    }

    /**
     * Both geoId and name must be equal; a null city from the facade makes the two checks below
     * return false.
     */
    private fun isSameCity(location: Location, citySuggestion: GeoLocationInfo) =
        location.geoId == citySuggestion.geoId && location.name == citySuggestion.name

    fun isCurrentCity(citySuggestion: GeoLocationInfo) =
        locationFacade.locatedCity?.let { isSameCity(it, citySuggestion) } ?: false

    fun isSavedCity(citySuggestion: GeoLocationInfo) =
        locationFacade.selectedCity?.let { isSameCity(it, citySuggestion) } ?: false

}
