/*
 * Runs a screen that asks the user to confirm a detected city, grant location permission, pick a
 * city by hand or retry after an error. onViewReady works out one of four LocationState values
 * from the presenter's load status, its updating flag, the located city and the controller's
 * chosen location. From that state it draws the map image, the yes button's label and tint, the
 * styled text and which buttons show. onYesClicked later reads the same stored state to decide
 * whether to ask for permission, locate again, confirm the city or open the city list, while
 * attach, detach and permission callbacks switch the locator on and off.
 */
package cities

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import app.build.UiHelpers
import app.image.getDrawableCompat
import ui.common.setVisible
import app.image.setVisibleOrHidden
import app.image.tintDrawableColor
import app.statusbar.StatusBarConfig
import app.transform.CircleTransformation
import com.zennolix.android.AndroidLocation
import com.zennolix.android.databinding.CitiesIdentifyBinding
import com.zennolix.android.model.AsyncQueryPresenter.QueryStatus
import com.zennolix.android.model.entity.Location
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R
import navigation.StackEntry
import app.text.SpanTextBuilder
import visibility.VisibilityMode

class CitiesIdentifyScreen(
    private val controller: LocationChooserScreen,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater,
    result: Any?
) : BaseController(parentUi, stackEntry, inflater) {

    /**
     * Screen modes; each one picks the picture, the yes-button label, the text block and what a
     * yes tap does.
     */
    private enum class LocationState {
        Permissions,
        Located,
        NotLocated,
        Error
    }

    private var dialogShown: Boolean = false

    override fun createStateController(): LocationChooserScreen = controller
    override val viewBinding = CitiesIdentifyBinding.inflate(inflater)
    override val presenter = appComponent.deviceInfo
    override val screenModel = VisibilityMode.Hidden
    override val transitions = StatusBarConfig.main
    override val defaultNavColor = R.color.black
    override fun isPresentable(): Boolean = dialogShown

    /**
     * May be null; showMapTile then falls back to a transparent placeholder, while
     * setImageDrawable receives it as is.
     */
    private val cityIcon = resources.getDrawableCompat(R.drawable.cities_location_240dp)
    private val offlineIcon = resources.getDrawableCompat(R.drawable.empty_offline_240dp)

    /**
     * Starts as Permissions and is recomputed in onViewReady only when the presenter is not
     * updating; otherwise the last value is drawn again.
     */
    private var state: LocationState = LocationState.Permissions

    init {
        viewBinding.textButtonNo.setOnClickListener(::onNoClicked)
        // Both handlers read state at tap time, so they act on whatever onViewReady last settled.
        viewBinding.textButtonYes.setOnClickListener { view -> onYesClicked(parentUi, view) }
        (result as? Location)?.also { controller.chosenLocation = it }
    }

    /**
     * Location.empty counts as "nothing chosen", so selectedLocation falls through to the located
     * city.
     */
    private inline val chosenLocation: Location?
        get() {
            val chosen = controller.chosenLocation
            return if (chosen == Location.empty) null else chosen
        }

    /**
     * A manual choice wins over the detected city; null only when neither exists.
     */
    private val selectedLocation: Location?
        get() = chosenLocation ?: presenter.locatedCity

    /**
     * Example: with a device fix and a chosen city equal to the located one, the fix itself is
     * returned; with a different chosen city, that city is converted; with no choice, the located
     * city is converted, and only when nothing is located does the raw fix, possibly null, come
     * back.
     */
    private fun resolveMapLocation(): AndroidLocation? {
        var result: AndroidLocation? = modelStore_.getRealLocation()
        val located = presenter.locatedCity
        // The device location is only reused when the chosen city is the located one
        if (result != null) {
            val sameCity = chosenLocation != null && located != null && chosenLocation == located
            if (sameCity) {
                return result
            }
        }
        val chosen = chosenLocation
        result = if (chosen != null) {
            presenter.toAndroidLocation(chosen)
        } else {
            // When located is null, let is skipped and the device fix read above is kept.
            located?.let(presenter::toAndroidLocation) ?: result
        }
        return result
    }

    private fun showMapTile(location: AndroidLocation) {
        // One pixel size drives the static map request, the square resize and the circle
        // transform.
        val size = resources.getDimension(R.dimen.tutorialPicSize).toInt()
        val densityDpi = resources.displayMetrics.densityDpi
        val mapMarker = modelStore_.isValidLocation(location)
        val mapUrl = UiHelpers.buildStaticMapUrl(size, densityDpi, location, mapMarker)
        val pin = resources.getDrawableCompat(R.drawable.ymk_user_location_lbs)
        // Only a BitmapDrawable yields a bitmap; any other drawable type passes a null pin bitmap
        // to the transformation.
        val pinBitmap = (pin as? BitmapDrawable)?.bitmap
        appComponent.pushManager.get()
            .load(mapUrl)
            .resize(size, size)
            .placeholder(cityIcon ?: resources.getDrawable(R.drawable.transparent_24dp))
            .centerCrop()
            .transform(CircleTransformation(size / 6, pinBitmap))
            .into(viewBinding.imageCitiesMap)
    }

    private fun onNoClicked(view: View) {
        openCitySelector()
    }

    private fun onYesClicked(parentUi: RootUi, view: View) {
        // Matches the label set in onViewReady: Permissions asks for access, Located confirms,
        // NotLocated opens the list, Error retries.
        when (state) {
            LocationState.Permissions -> {
                val permission = AppPermission.Location
                // Granted permission starts locating at once; otherwise the system prompt is shown
                // and onPermissionResult starts locating afterwards.
                if (permission.isGranted(appContext)) {
                    presenter.requestLocate()
                } else {
                    permission.request(parentUi.activity)
                }
            }
            // A null selectedLocation makes the tap do nothing.
            LocationState.Located -> selectedLocation?.also { location -> presenter.selectCity(location) }
            LocationState.NotLocated -> openCitySelector()
            LocationState.Error -> presenter.requestLocate()
        }
    }

    /**
     * The state parameter shadows the field, so the caller decides which state drives the buttons.
     */
    private fun updateButtons(isLoading: Boolean, state: LocationState) {
        if (isLoading) {
            viewBinding.textButtonNo.setVisibleOrHidden(false, true)
            viewBinding.textButtonYes.setVisibleOrHidden(false, true)
            viewBinding.viewProgress.setVisible(true)
        } else {
            // The no button and its baseline appear only for a located city, giving the user a way
            // to reject it; in every other state yes is the only action.
            val hasLocation = state == LocationState.Located
            viewBinding.textButtonNo.setVisible(hasLocation)
            viewBinding.viewBaseline.setVisible(hasLocation)
            viewBinding.textButtonYes.setVisible(true)
            viewBinding.viewProgress.setVisible(false)
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Paired with onDetach so the locator runs only while this screen is attached.
        modelStore_.setLocatorEnabled(true)
    }

    override fun onDetach() {
        super.onDetach()
        modelStore_.setLocatorEnabled(false)
    }

    override fun onUiUpdate() {
        super.onUiUpdate()
        // Each UI update checks permission again: granted turns the locator on, missing permission
        // shows the prompt again.
        if (hasLocationPermission()) {
            modelStore_.setLocatorEnabled(true)
        } else {
            AppPermission.Location.request(parentUi.activity)
        }
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)
        if (hasLocationPermission()) {
            modelStore_.setLocatorEnabled(true)
        }
        // Runs whatever the permission outcome, so a denial still leads to a locate attempt.
        presenter.markLocationShown()
        presenter.requestLocate()
    }

    override fun onViewReady() {
        super.onViewReady()

        val status = presenter.loadStatus
        val locatingStarted = presenter.isUpdating
        // While locating is under way the previous state is kept, so the screen does not switch to
        // NotLocated mid-search.
        if (!locatingStarted) {
            // Order matters: any status other than NONE gives Error even when a city is known;
            // with no city at all, an already shown screen gives NotLocated and missing permission
            // gives Permissions; any located or chosen city gives Located.
            state = when {
                status != QueryStatus.NONE -> LocationState.Error
                presenter.locatedCity == null && selectedLocation == null -> when {
                    presenter.isLocationShown -> LocationState.NotLocated
                    !hasLocationPermission() -> LocationState.Permissions
                    else -> LocationState.NotLocated
                }
                else -> LocationState.Located
            }
        }

        // Permissions and Error show fixed icons; Located and NotLocated try a map tile and fall
        // back to the city icon when no location resolves.
        when (state) {
            LocationState.Permissions -> viewBinding.imageCitiesMap.setImageDrawable(cityIcon)
            LocationState.Error -> viewBinding.imageCitiesMap.setImageDrawable(offlineIcon)
            else -> resolveMapLocation()?.also(::showMapTile)
                ?: viewBinding.imageCitiesMap.setImageDrawable(cityIcon)
        }

        val locationRequested = locatingStarted

        viewBinding.textButtonYes.apply {
            // While locating, yes cannot be clicked and is tinted grey; updateButtons hides it too
            // with the same flag.
            isClickable = !locationRequested
            background.tintDrawableColor(
                this@CitiesIdentifyScreen.resources,
                if (locationRequested) R.color.buttonDisabledBg else R.color.buttonGreenBg
            )
            this.text = this@CitiesIdentifyScreen.resources.getText(
                when (state) {
                    LocationState.Located -> R.string.commonYes
                    LocationState.NotLocated -> R.string.citiesMainCitySelect
                    LocationState.Error -> R.string.errorTryAction
                    LocationState.Permissions -> R.string.citiesIdentifyAccessAction
                }
            )
        }
        // Located shows the selected city's name, empty if none, above a fixed line; Error picks
        // the offline message only for QueryStatus.OFFLINE, and any other status gets the generic
        // internet message.
        viewBinding.textCities.text = SpanTextBuilder(appContext).apply {
            when (state) {
                LocationState.Permissions -> appendStyled(R.style.Text22_LightBgPrimary, R.string.citiesTutorialExpAlternativeTitle)
                    .newLine().newLine()
                    .appendStyled(R.style.Text16_LightBgSecondary, R.string.citiesTutorialExpAlternativeDesc)
                LocationState.Located -> appendStyled(
                    R.style.Text22_LightBgPrimary,
                    selectedLocation?.name.orEmpty()
                )
                    .newLine()
                    .newLine()
                    .appendStyled(R.style.Text16_LightBgSecondary, R.string.citiesIdentifyIsYour)
                LocationState.NotLocated -> appendStyled(R.style.Text22_LightBgPrimary, R.string.citiesIdentifyNotFoundTitle)
                    .newLine().newLine()
                    .appendStyled(R.style.Text16_LightBgSecondary, R.string.citiesIdentifyNotFoundText)
                LocationState.Error -> appendStyled(
                    R.style.Text16_LightBgSecondary,
                    if (status == QueryStatus.OFFLINE) R.string.errorOfflineCommon else R.string.errorInternetCommon
                )
            }
        }

        updateButtons(locationRequested, state)

        // Reaching Located selects the city at once, the same call a yes tap makes in this state.
        if (state == LocationState.Located) {
            selectedLocation?.also { location -> presenter.selectCity(location) }
        }
    }

    override fun handleBack(up: Boolean): Boolean {
        // With no selected city on the presenter, back finishes the whole activity and returns
        // false.
        return if (presenter.selectedCity != null) {
            super.handleBack(up)
        } else {
            parentUi.activity.finish()

            false
        }
    }

    private fun hasLocationPermission() = AppPermission.Location.isGranted(appContext)

    /**
     * Both the no button and a yes tap in NotLocated lead here.
     */
    private fun openCitySelector() {
        dataStore_.pushController(CitiesController(), "Unknown")
    }
}
