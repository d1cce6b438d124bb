/*
 * Runs the geo picker screen as a state-and-event model. Public methods usually set a
 * ResolvingState, then replace the query action. loadData dispatches on that action to the
 * interactor's blocking calls, and the handlers turn each LocateResult into a new GeoPickerState2
 * or a one-shot GeoPickerEffect. userPosition and selectedLocation are shared mutable state that
 * the handlers rewrite as places are located or picked. The Locate action has extra first-run
 * logic driven by the isFirstQuery and isInitialPosition flags.
 */
package app.geomap

import app.build.AppEnvironment
import app.data.UserPositionStore
import app.geomap.GeoPickerEffect.NavigateNearestSuggestions
import app.geomap.GeoPickerEffect.NavigatePopularSuggestions
import app.geomap.GeoPickerEffect.ResetLocation
import app.geomap.GeoPickerEffect.ShowCountries
import app.geomap.GeoPickerEffect.ShowRealUserPosition
import app.geomap.GeoPickerInteractor.LocateError
import app.geomap.GeoPickerInteractor.LocateSuccess
import app.geomap.GeoPickerInteractor.NearestSuccess
import app.geomap.GeoPickerState.Advanceable
import app.geomap.GeoPickerState2.ErrorType
import app.recycler.PresenterExecutors
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.StateEventModel
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.bindings.CountryBinding

class GeoPickerViewModel(
    schedulerProvider: PresenterExecutors,
    userPosition: UserPosition,
    private val countriesPositions: CountriesPositions,
    private val interactor: GeoPickerInteractor,
    private val repository: UserPositionStore,
    private val env: AppEnvironment
) : StateEventModel<GeoPickerState2, GeoPickerEffect, GeoPickerQuery>(
    GeoPickerState2.ResolvingState(userPosition),
    GeoPickerQuery(),
    schedulerProvider.presenterScheduler
) {

    /**
     * Volatile because the public methods write it and loadData's handlers also read and replace
     * it.
     */
    @Volatile
    private var userPosition: UserPosition = userPosition

    /**
     * Set whenever a place is located or picked; saveSelection uses it to decide whether to emit
     * ResetLocation.
     */
    private var selectedLocation: GeoPickerLocation? = null

    /**
     * Starts false; takeFirstRun returns true for the first call only and false after that.
     */
    private var firstCallMade: Boolean = false
    /**
     * Both start true and are cleared by the first Locate. If applyNearestCountry succeeds,
     * onLocationRequested returns before clearing isInitialPosition, so the next Locate can still
     * use locateOrFindNearest.
     */
    private var isInitialPosition: Boolean = true
    private var isFirstQuery: Boolean = true

    /**
     * Passes false so a camera move locates the current position without waiting for a device fix.
     */
    private fun locateUserPosition() {
        interactor.locateUser(userPosition, false).also(::handleLocateResult)
    }

    /**
     * No device point gives ErrorState CANT_GET_USER_LOCATION. Otherwise the current position is
     * moved to the fix and shown as LoadingState.
     */
    private fun fetchRealUserPosition() {
        val state = interactor.getCurrentPoint()?.let {
            GeoPickerState2.LoadingState(userPosition.copy(point = it))
        } ?: GeoPickerState2.ErrorState(userPosition, ErrorType.CANT_GET_USER_LOCATION)
        this.state = state
    }

    private fun findNearestLocations() {
        interactor.getNearestLocation(userPosition).also(::handleLocateResult)
    }

    /**
     * Example: the first Locate with the nearest flag and permission granted tries to match the
     * device fix against the known countries. On a match it posts ShowRealUserPosition and stops,
     * leaving the ResolvingState set by requestUserLocation. Without a match it goes on to
     * locateOrFindNearest, because isInitialPosition is still true.
     */
    private fun onLocationRequested(locateAction: GeoPickerState.Locate) {
        locateAction.let {
            val firstQuery = isFirstQuery
            isFirstQuery = false
            if (firstQuery && it.isNeedFirstLocateWithNearest
                && it.hasLocationPermission
            ) {
                if (applyNearestCountry()) {
                    return
                }
            }
            val isNeedFirstLocateWithNearest = isInitialPosition && it.isNeedFirstLocateWithNearest
            isInitialPosition = false
            if (isNeedFirstLocateWithNearest) {
                interactor.locateOrFindNearest(userPosition, it.hasLocationPermission)
            } else {
                interactor.locateUser(userPosition, it.hasLocationPermission)
            }.also(::handleLocateResult)
        }
    }

    /**
     * The country comes from the location's countryGeoId when countriesPositions knows it, else
     * from the passed position. A null location only shows the passed position as loading.
     */
    private fun onLocationSelected(action: GeoPickerState.NavigationResult) =
        if (action.location != null) {
            val location = action.location
            val position = action.userPosition
            val country = countriesPositions.findCountry(location.countryGeoId.toLong()) ?: position.country
            selectedLocation = location
            userPosition = location.createPosition(country)
            state = GeoPickerState2.LocatedState(userPosition, location)
        } else {
            state = GeoPickerState2.LoadingState(action.userPosition)
        }

    /**
     * The position is saved in every case. ResetLocation follows when nothing was selected or the
     * selected place is not available.
     */
    private fun saveSelection() {
        repository.savePosition(userPosition)
        if (selectedLocation == null || !interactor.isLocationAvailable(selectedLocation!!)) {
            storePendingEvent(ResetLocation)
        }
    }

    private fun onCountrySelected(countryAction: GeoPickerState.SelectCountry) {
        // An unknown country leaves the map on the current position.
        countriesPositions.findPosition(countryAction.country).let { position ->
            state = GeoPickerState2.LoadingState(position ?: userPosition)
        }
    }

    private fun showCountries() {
        storePendingEvent(
            ShowCountries(countriesPositions.positions.map {
                // Marks the country of the current position as selected in the list.
                CountryBinding.Item(it.country, it.country == userPosition.country)
            })
        )
    }

    private fun showLocateError() {
        // Online means the data request failed; offline is shown as a connection error.
        state = (if (env.isOnline) ErrorType.DATA_LOAD_ERROR else ErrorType.NO_CONNECTION).let {
            GeoPickerState2.ErrorState(userPosition, it)
        }
    }

    private fun handleLocateResult(result: GeoPickerInteractor.LocateResult) = when (result) {
        is LocateError -> showLocateError()
        is NearestSuccess -> handleNearestSuccess(result)
        is LocateSuccess -> handleLocateSuccess(result)
    }

    /**
     * Unlike the nearest path, a located place does not replace userPosition; it is only stored as
     * selectedLocation.
     */
    private fun handleLocateSuccess(locateSuccess: LocateSuccess) {
        val newState = locateSuccess.location.let {
            if (it != null) {
                selectedLocation = it
                GeoPickerState2.LocatedState(userPosition, it)
            } else {
                GeoPickerState2.IdleState(userPosition)
            }
        }
        state = newState
    }

    /**
     * Zero matches leave the screen idle. More than one opens the suggestion list and leaves the
     * map idle. Exactly one is applied directly as the new position and selection.
     */
    private fun handleNearestSuccess(nearestSuccess: NearestSuccess) = nearestSuccess.locations.let {
        if (it.isEmpty()) {
            state = GeoPickerState2.IdleState(userPosition)
        } else if (it.size > 1) {
            storePendingEvent(
                NavigateNearestSuggestions(
                    userPosition,
                    countriesPositions,
                    nearestSuccess.locations
                )
            )
            state = GeoPickerState2.IdleState(userPosition)
        } else {
            val firstLocation = it.first()
            val country = countriesPositions.findCountry(firstLocation.countryGeoId.toLong())
                ?: userPosition.country
            userPosition = firstLocation.createPosition(country)
            val newState = GeoPickerState2.LocatedState(
                userPosition, firstLocation
            )
            selectedLocation = firstLocation
            state = newState
        }
    }

    /**
     * Evaluates to true only when the device fix fell inside one of the known countries. In that
     * case userPosition is replaced before the event is posted.
     */
    private fun applyNearestCountry() =
        countriesPositions.positions.map { it.country }.let {
            interactor.findPositionInCountries(userPosition, it)?.apply {
                userPosition = this
                postEvent(ShowRealUserPosition(this))
            } != null
        }

    /**
     * Actions without a case here, such as Idle, load nothing.
     */
    override fun loadData(query: GeoPickerQuery) {
        when (val it = query.action) {
            is GeoPickerState.CameraMoved -> locateUserPosition()
            is GeoPickerState.Locate -> onLocationRequested(it)
            is GeoPickerState.NavigationResult -> onLocationSelected(it)
            is GeoPickerState.SelectCountry -> onCountrySelected(it)
            is GeoPickerState.FindMe -> fetchRealUserPosition()
            is GeoPickerState.FindNearest -> findNearestLocations()
            is GeoPickerState.ShowCountries -> showCountries()
            is GeoPickerState.SaveLocation -> saveSelection()
            else -> {
                /* Do nothing */
            }
        }
    }

    /**
     * If ShowCountries is already pending, its advance() result is used instead of a fresh action.
     * Unlike the other requests, this sets no ResolvingState.
     */
    fun retryLoading() {
        setQuery(currentQuery.withAction(
                (currentQuery.action as? GeoPickerState.ShowCountries)
                    ?.advance() ?: GeoPickerState.ShowCountries()
            ))
    }

    fun selectCountry(country: Country) {
        state = GeoPickerState2.ResolvingState(userPosition)
        setQuery(currentQuery.withAction(GeoPickerState.SelectCountry(country)))
    }

    fun setUserPosition(userPosition: UserPosition) {
        this.userPosition = userPosition
        state = GeoPickerState2.ResolvingState(this.userPosition)
        setQuery(currentQuery.withAction(GeoPickerState.CameraMoved(userPosition)))
    }

    /**
     * Sets FindMe, which fetches the real device position.
     */
    fun requestNearestLocation() {
        state = GeoPickerState2.ResolvingState(userPosition)
        setQuery(currentQuery.withAction((currentQuery.action
                as? GeoPickerState.FindMe)?.advance() ?: GeoPickerState.FindMe()))
    }

    /**
     * Sets FindNearest, which requests the nearest places.
     */
    fun requestCountries() {
        state = GeoPickerState2.ResolvingState(userPosition)
        setQuery(currentQuery.withAction((currentQuery.action
                as? GeoPickerState.FindNearest)?.advance() ?: GeoPickerState.FindNearest()))
    }

    fun requestUserLocation(hasLocationPermission: Boolean, isNeedFirstLocateWithNearest: Boolean) {
        state = GeoPickerState2.ResolvingState(userPosition)
        setQuery(currentQuery.withAction(GeoPickerState.Locate(
                hasLocationPermission, isNeedFirstLocateWithNearest
            )))
    }

    fun selectLocation(location: GeoPickerLocation?, userPosition: UserPosition) {
        this.userPosition = userPosition
        state = GeoPickerState2.ResolvingState(this.userPosition)
        setQuery(currentQuery.withAction(GeoPickerState.NavigationResult(location, userPosition)))
    }

    /**
     * Does nothing, not even a state change, when the pending action is not Advanceable.
     */
    fun retryPendingAction() {
        val advanceable = currentQuery.action as? Advanceable
        if (advanceable != null) {
            state = GeoPickerState2.ResolvingState(userPosition)
            setQuery(currentQuery.withAction(advanceable.advance()))
        }
    }

    fun requestDefaultLocation() {
        state = GeoPickerState2.ResolvingState(userPosition)
        setQuery(currentQuery.withAction(GeoPickerState.SaveLocation()))
    }

    /**
     * Example: the first call sees false, stores true and returns true; every later call returns
     * false.
     */
    fun takeFirstRun(): Boolean {
        return (firstCallMade).also { firstCallMade = true }.not()
    }

    fun navigateToPopularSuggestions() {
        postEvent(NavigatePopularSuggestions(userPosition, countriesPositions))
    }
}
