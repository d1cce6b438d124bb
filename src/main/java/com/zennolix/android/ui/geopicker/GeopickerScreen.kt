/*
 * Hosts a map on which the user picks a position, with a bottom panel, a country button and map
 * controls around it. The presenter drives everything: onViewReady takes at most one pending
 * effect from it, then renders its current state, and renderState chooses a show* method by state
 * subtype that moves the camera and toggles controls. In the other direction, camera gestures,
 * buttons and permission results call back into the presenter. isUserMoving and lastState are
 * shared between the camera listener and rendering. The camera listener is added in onAttach and
 * removed in onDetach.
 */
package com.zennolix.android.ui.geopicker

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.auth.SettingsDestination
import com.zennolix.android.databinding.GeopickerBinding
import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.CountrySelectionDialog
import com.zennolix.android.ui.map.MapCopyright
import com.lessy.android.R
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraUpdateReason
import app.dialogs.PermissionRequestDialog
import app.events.ToastListener
import app.geomap.GeoPickerEffect
import app.geomap.GeoPickerNavigator
import app.geomap.GeoPickerState2
import app.geomap.GeoPickerViewModel
import app.geomap.MapCameraController
import app.image.getDimenPixels
import app.image.setVisibleOrGone
import app.image.setVisibleOrHidden
import app.image.withAlpha
import app.image.withFixedSize
import navigation.StackEntry
import app.statusbar.StatusBarConfig
import app.toast.ToastConfig
import visibility.VisibilityMode

/**
 * isNeedShowCountryPicker decides whether the country button or the close button is shown.
 * isNeedFirstLocateWithNearest is passed on to every requestUserLocation call.
 */
class GeopickerScreen(
    parentUi: RootUi,
    inflater: LayoutInflater,
    stackEntry: StackEntry,
    private val controller: GeoPickerScreen,
    override val presenter: GeoPickerViewModel,
    private val isNeedShowCountryPicker: Boolean,
    private val isNeedFirstLocateWithNearest: Boolean
) : BaseController(parentUi, stackEntry, inflater) {

    private val mapConfig = StatusBarConfig.main
    private val pinVisibility = VisibilityMode.Hidden
    private val binding: GeopickerBinding = GeopickerBinding.inflate(inflater)
    private val locationPanel: GeoPickerBottomSheetController

    private val mapController: MapCameraController
    /**
     * True from the first unfinished gesture event until the finishing one. While it is true,
     * renderState does nothing, so the camera is not moved under the user's finger.
     */
    private var isUserMoving = false
    private val cameraListener: CameraListener
    private val navigator: GeoPickerNavigator
    private val analytics: GeoPickerMetrics
    /**
     * The last state passed to renderState. It lets repeated equal states be skipped, and its
     * position converts camera positions back into user positions. Gesture events are ignored
     * while it is null.
     */
    private var lastState: GeoPickerState2? = null

    private var isMapReady: Boolean = false

    init {
        locationPanel = GeoPickerBottomSheetController(parentUi.toolbar.bottomSheetFacade, binding, inflater)

        mapController = MapCameraController(binding.mapView)
        // Пока пользователь двигает карту жестом, пин анимируется, а элементы управления скрыты
        cameraListener = CameraListener { _, cameraPosition, reason, finished ->
            if (lastState != null && reason == CameraUpdateReason.GESTURES) {
                // The previous value shows whether this is the first event of a gesture. For
                // events finished=false, false, false, true, the controls are hidden once, on the
                // first event. The pin animates until the final event stops it and sends the
                // position.
                val prevIsUserMoving = isUserMoving
                isUserMoving = finished.not()
                if (finished) {
                    binding.viewPin.stop()
                    // lastState is known to be non-null from the check above. Its position
                    // converts the final camera position into the value sent to the presenter.
                    presenter.setUserPosition(lastState!!.position.fromCameraPosition(cameraPosition))
                } else {
                    binding.viewPin.start()
                    if (!prevIsUserMoving) {
                        binding.buttonDone.setVisibleOrHidden(false, animate = true)
                        binding.mapControls.root.setVisibleOrGone(false)
                        setToponymVisible(false)
                        locationPanel.collapse()
                    }
                }
            }
        }

        // dataStore_ and appComponent come from BaseController, so they are ready inside init.
        navigator = GeoPickerNavigator(dataStore_)
        analytics = GeoPickerMetrics(appComponent.metrics)

        MapCopyright.bindCopyright(binding.textCopyright)

        setupListeners()

        // Exactly one of these two buttons is visible.
        binding.buttonCountryPicker.setVisibleOrGone(isNeedShowCountryPicker)
        binding.buttonClose.setVisibleOrGone(!isNeedShowCountryPicker)

        // The overlay fades top to bottom, from opaque white to white at 0.2 alpha.
        binding.viewMapOverlay.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.WHITE,
                Color.WHITE.withAlpha(0.32f),
                Color.WHITE.withAlpha(0.24f),
                Color.WHITE.withAlpha(0.2f)
            )
        )

        // Logs the current camera target before asking the presenter for countries.
        locationPanel.setOnButtonClick {
            analytics.trackFindNearestClick(mapController.cameraTarget)
            presenter.requestCountries()
        }
    }

    /**
     * With permission, the location is requested at once. Without it, a request dialog is shown,
     * but only when dialog?.dialogScreen is non-null; otherwise nothing happens.
     */
    private fun checkLocationPermission() {
        AppPermission.Location.let { permission ->
            if (permission.isGranted(appContext)) {
                presenter.requestUserLocation(true, isNeedFirstLocateWithNearest)
            } else {
                dialog?.dialogScreen?.let { target ->
                    toolbar.dialogManager.showDialog(PermissionRequestDialog(permission, target))
                }
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
        mapController.start()
        binding.mapView.mapWindow.map.addCameraListener(cameraListener)
        locationPanel.show()
    }

    /**
     * Also turns the locator off, so it does not keep running after the screen leaves.
     */
    override fun onDetach() {
        super.onDetach()
        mapController.stop()
        modelStore_.setLocatorEnabled(false)
        binding.mapView.mapWindow.map.removeCameraListener(cameraListener)
        locationPanel.hide()
    }

    private fun setupListeners() = with(binding) {
        buttonDone.setOnClickListener {
            analytics.trackSelectPositionClick(mapController.cameraTarget)
            presenter.requestDefaultLocation()
        }
        // Without location permission, this opens the account location settings instead of asking
        // for the permission.
        mapControls.buttonFindMe.setOnClickListener {
            if (AppPermission.Location.isGranted(appContext)) {
                presenter.requestNearestLocation()
            } else {
                router_.openAccount(SettingsDestination.Location)
            }
        }
        mapControls.buttonZoomIn.setOnClickListener { mapController.zoomIn() }
        mapControls.buttonZoomOut.setOnClickListener { mapController.zoomOut() }
        buttonClose.setOnClickListener { dataStore_.pop() }
        textSearch.setOnClickListener {
            analytics.trackCitiesSearchOpen()
            presenter.navigateToPopularSuggestions()
        }
        buttonCountryPicker.setOnClickListener { presenter.retryLoading() }
    }

    /**
     * Closes any permission dialog still open, found by its tag string.
     */
    override fun onUiUpdate() {
        super.onUiUpdate()
        toolbar.dialogManager.dismissDialogsByTags(setOf("PermissionRequestDialog"))
    }

    /**
     * The presenter is called whatever the result, with the grant flag, so a denial also reaches
     * it as false.
     */
    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)
        toolbar.dialogManager.dismissDialogsByTags(setOf("PermissionRequestDialog"))
        val isGranted = permission.isGranted(appContext)
        modelStore_.setLocatorEnabled(isGranted)
        presenter.requestUserLocation(isGranted, isNeedFirstLocateWithNearest)
    }

    /**
     * The effect is handled before the state, so navigation or camera moves from it happen before
     * the redraw.
     */
    override fun onViewReady() {
        super.onViewReady()
        presenter.consumeEvent()?.let {
            handleEffect(it)
        }

        val newState = presenter.state
        // Skipping relies on the state's equality. lastState is updated even when renderState
        // returned early during a gesture, so that state is not redrawn later unless a different
        // one arrives.
        if (newState == lastState) return
        renderState(newState)
        lastState = newState
    }

    override fun onStart() {
        super.onStart()
        // takeFirstRun limits the permission check to the first start the presenter reports.
        if (presenter.takeFirstRun()) {
            checkLocationPermission()
        }
    }

    /**
     * Effects are one-time actions that are not part of the rendered state.
     */
    private fun handleEffect(effect: GeoPickerEffect) {
        when (effect) {
            is GeoPickerEffect.ResetLocation -> {
                hideProgress()
            }
            is GeoPickerEffect.NavigatePopularSuggestions -> {
                navigator.navigateToPopular(effect.userPosition, effect.countriesPositions)
            }
            is GeoPickerEffect.NavigateNearestSuggestions -> {
                navigator.navigateToNearest(effect.userPosition, effect.countriesPositions, effect.locations)
            }
            is GeoPickerEffect.ShowCountries -> {
                showSearchDialog(effect)
            }
            is GeoPickerEffect.ShowRealUserPosition -> {
                moveToUserPosition(effect.userPosition)
            }
        }
    }

    private fun renderState(state: GeoPickerState2) {
        if (isUserMoving) {
            return
        }
        // Any non-error state dismisses the toast, so an error toast disappears once the state
        // recovers.
        val isError = state is GeoPickerState2.ErrorState
        if (!isError) {
            toolbar.toastManager.dismiss()
        }

        showCountry(state.position.country)

        // Only ResolvingState shows progress and hides the controls; LoadingState is not treated
        // as loading here.
        val isLoading = state is GeoPickerState2.ResolvingState
        updateControls(isLoading, isError)

        when (state) {
            is GeoPickerState2.LoadingState -> {
                showSelectedPosition(state)
            }
            is GeoPickerState2.ResolvingState -> {
                showPosition(state)
            }
            is GeoPickerState2.LocatedState -> {
                showPinned(state)
            }
            is GeoPickerState2.IdleState -> {
                showSearching(state)
            }
            is GeoPickerState2.ErrorState -> {
                showError(state)
            }
        }
    }

    private fun showCountry(country: Country) {
        binding.buttonCountryPicker.apply {
            // The flag is scaled to a square searchCountryFlagSize. If the flag drawable is
            // missing, only the arrow is shown.
            text = resources.getString(country.countryCodeId)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(appContext, country.flagIconId)?.let {
                    val countryIconSize = resources.getDimenPixels(R.dimen.searchCountryFlagSize)
                    it.withFixedSize(countryIconSize, countryIconSize)
                },
                null,
                ContextCompat.getDrawable(appContext, R.drawable.ic_geopicker_arrow_16dp),
                null
            )
        }
    }

    private fun showError(state: GeoPickerState2.ErrorState) {
        setToponymVisible(false)
        locationPanel.collapse()

        mapController.moveTo(state.position)
        showCountry(state.position.country)

        // The when covers the three error types, so a new type fails to compile until it gets a
        // message.
        val messageStringId = when (state.errorType) {
            GeoPickerState2.ErrorType.NO_CONNECTION -> {
                R.string.geoPickerErrorNoConnection
            }
            GeoPickerState2.ErrorType.DATA_LOAD_ERROR -> {
                R.string.geoPickerErrorDataLoad
            }
            GeoPickerState2.ErrorType.CANT_GET_USER_LOCATION -> {
                R.string.geoPickerErrorUserLocation
            }
        }

        // The toast carries a retry button label, and ErrorActionListener receives its callbacks
        // for this error type.
        toolbar.toastManager.show(
            ToastConfig(
                messageStringId,
                -1L,
                false,
                R.string.geoPickerErrorRetryButtonText,
                null
            ),
            ErrorActionListener(state.errorType)
        )
    }

    private fun showPosition(state: GeoPickerState2.ResolvingState) {
        mapController.moveTo(state.position)
        showCountry(state.position.country)
    }

    /**
     * The toponym name must be set after updateControls, which resets the text to the placeholder
     * title first.
     */
    private fun showPinned(state: GeoPickerState2.LocatedState) {
        locationPanel.collapse()
        mapController.moveTo(state.position)
        binding.textToponymName.text = state.location.name
        setToponymVisible(true)
        showCountry(state.position.country)
    }

    /**
     * The idle state expands the panel and hides the done button.
     */
    private fun showSearching(state: GeoPickerState2.IdleState) {
        setToponymVisible(false)
        binding.buttonDone.setVisibleOrHidden(false, animate = true)
        locationPanel.expand()

        mapController.moveTo(state.position)
        showCountry(state.position.country)
    }

    private fun showSelectedPosition(state: GeoPickerState2.LoadingState) {
        showCountry(state.position.country)
        mapController.moveTo(state.position)
        // Sends the loaded position back to the presenter through the same call that a finished
        // gesture uses.
        presenter.setUserPosition(state.position)
    }

    private fun setToponymVisible(show: Boolean) = with(binding) {
        textToponymName.setVisibleOrHidden(show, animate = true)
        textLookDiscountsHint.setVisibleOrHidden(show, animate = true)
    }

    /**
     * The pin animates during the camera flight. When the move completes, the callback stops it
     * and retries the presenter's pending action.
     */
    private fun moveToUserPosition(position: UserPosition) {
        binding.viewPin.start()
        mapController.moveToWithCallback(position) {
            binding.viewPin.stop()
            presenter.retryPendingAction()
        }
        showCountry(position.country)
    }

    /**
     * Показываем диалог со списком стран.
     */
    private fun showSearchDialog(effect: GeoPickerEffect.ShowCountries) {
        // The chosen item's country is forwarded to the presenter, and the dialog is shown through
        // the toolbar's dialog manager.
        val dialog = CountrySelectionDialog(effect.countries, analytics) {
            presenter.selectCountry(it.country)
        }
        toolbar.dialogManager.showDialog(dialog)
    }

    /**
     * Настраиваем вью в соответствии с текущим стейтом.
     */
    private fun updateControls(isRefreshing: Boolean, isError: Boolean) = with(binding) {
        progress.setVisibleOrGone(isRefreshing)
        // The placeholder title is set on every render. showPinned later replaces it with the real
        // name, because the when in renderState runs after this call.
        textToponymName.text = resources.getString(R.string.geoPickerLookingForYouTitle)
        // Map controls and the done button appear only when neither refreshing nor in error.
        binding.mapControls.root.setVisibleOrGone(isRefreshing.not() && isError.not())
        buttonDone.setVisibleOrHidden(isRefreshing.not() && isError.not(), animate = true)

        if (isRefreshing) {
            locationPanel.collapse()
        }
    }

    /**
     * An inner class, so it uses the screen's presenter and analytics. Only the primary button
     * retries; the other callbacks only log, and two do nothing.
     */
    private inner class ErrorActionListener(private val errorType: GeoPickerState2.ErrorType) : ToastListener {
        override fun onHiddenByClick() {}
        override fun onTimeout() {}
        override fun onPrimaryButtonClick() {
            presenter.retryPendingAction()
            analytics.trackToastRepeatClick(errorType)
        }

        override fun onSecondaryButtonClick() {
            analytics.trackErrorClick(errorType)
        }

        override fun onShown() {
            analytics.trackToastAppear(errorType)
        }

        override fun onDismiss() {
            analytics.trackErrorSwipe(errorType)
        }
    }

    /**
     * Returns the controller supplied to the constructor rather than creating a new one.
     */
    override fun createStateController(): GeoPickerScreen {
        return controller
    }

    override val viewBinding: GeopickerBinding
        get() = binding

    override val transitions: StatusBarConfig
        get() = mapConfig

    override fun isPresentable(): Boolean = isMapReady

    override val screenModel: VisibilityMode
        get() = pinVisibility
}
