/*
 * Runs the city picker screen, joining the search app bar, a suggestion list and the presenter.
 * While the screen is attached, search text goes to presenter.onSearchQueryChanged, and onUiUpdate
 * turns the presenter's state into either suggestions or a single message row, with a progress
 * indicator on message rows. On first start it asks for location permission when needed and
 * otherwise refreshes suggestions; the permission result then either enables the locator and
 * retries or just refreshes. Detaching turns the locator off, and onSyncState drops the
 * subscriptions.
 */
package com.zennolix.android.ui.cities

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.zennolix.android.databinding.CitiesBinding
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.CitiesPresenter
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ZennolixHelpBinding
import com.zennolix.android.ui.common.bindings.SimpleEmptyBinding
import com.lessy.android.R
import app.build.AppFlags
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.getResourceColor
import navigation.StackEntry
import app.dialogs.PermissionRequestDialog
import app.navigation.ModalStackType
import app.suggest.GeoLocationInfo
import visibility.VisibilityMode

class CitiesUi(private val controller: CitiesController, stackEntry: StackEntry, parentUi: RootUi, inflater: LayoutInflater): BaseController(parentUi, stackEntry, inflater) {
    override val viewBinding = CitiesBinding.inflate(inflater)
    override val presenter = appComponent.webAppEngineInfo
    private var hasCheckedStart = false
    override fun isPresentable(): Boolean = false
    /**
     * Row callbacks let each city row know whether it is selected or located and report taps back
     * through selectCity.
     */
    private val adapter = BaseRecyclerAdapter(CityItemDelegate(::selectCity, ::isSelectedCity, ::isLocatedCity, presenter::isSuggestionSelected, presenter::hasSingleSuggestion), SimpleEmptyBinding(), ZennolixHelpBinding())
    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    override fun createStateController(): CitiesController {
        return controller
    }

    private fun isLocatedCity(suggestion: GeoLocationInfo): Boolean {
        // Both geoId and name must match; with no located city the right-hand sides are null.
        return suggestion.geoId == presenter.locatedCity?.geoId && suggestion.name == presenter.locatedCity?.name
    }

    private fun isSelectedCity(suggestion: GeoLocationInfo): Boolean {
        return suggestion.geoId == presenter.location?.geoId && suggestion.name == presenter.location?.name
    }

    private fun showLocationPermission() {
        // Without a dialog screen, no permission dialog is shown.
        val dialogScreen = dialog?.dialogScreen ?: return
        toolbar.dialogManager.showDialog(PermissionRequestDialog(AppPermission.Location, dialogScreen))
    }


    private fun showPermissionDialog() {
        // Closes an open permission request dialog
        toolbar.dialogManager.dismissDialogsByTags(setOf("PermissionRequestDialog"))
    }

    private fun selectCity(suggestion: GeoLocationInfo) {
        // The choice is tracked and the keyboard closed before the presenter learns of the
        // selection.
        prefs.trackChooseCity(controller, suggestion.geoId)
        viewBinding.appBar.setSearchFocused(false)
        presenter.onSuggestionSelected(suggestion)
    }

    init {
        with(viewBinding.appBar) {
            setHint(getStringRes(R.string.citiesSearchBarPlaceholder))
            setBackClickListener {
                parentUi.handleBack(true)
            }
            // Only gaining focus sends the event, once per focus gain.
            setOnFocusChangeListener({ b: Boolean ->
                if (b) {
                    prefs.EventBuilder("CitiesSearchOpen").run {
                        putControllerScreen(controller)
                        send()
                    }
                }
            })
        }

        with(viewBinding.recycler.root) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CitiesUi.adapter
            setBackgroundColor(this@CitiesUi.resources.getResourceColor(R.color.islandsMainBgColor))
            // The top padding equals the island corner radius and the bottom padding is 6 dp.
            setPadding(0, this@CitiesUi.resources.getDimenPixels(R.dimen.islandsBlockCornerRadius), 0, this@CitiesUi.resources.dpToPxRes(6))
            // Links list scrolling to the bar's keyboard hiding and elevation.
            addOnScrollListener(viewBinding.appBar.recyclerScrollListener)
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Each attach adds a new subscription; it lives until clearDisposables in onSyncState.
        viewBinding.appBar.subscribe(this, presenter::onSearchQueryChanged)
    }

    override fun onDetach() {
        super.onDetach()
        // The locator is turned back on only by a granted permission result.
        modelStore_.setLocatorEnabled(false)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Closing any open permission dialog first keeps the re-show below from stacking a second
        // one; after the first start it re-asks whenever permission is still needed.
        showPermissionDialog()
        if (hasCheckedStart && needsLocationPermission()) {
            showLocationPermission()
        }
    }

    private fun needsLocationPermission(): Boolean {
        val permission = AppPermission.Location
        // All four must hold: a Lessy build, not the cities tutorial stack, permission not granted
        // and not explicitly denied.
        return AppFlags.IS_LESSY_BUILD && !ModalStackType.TutorialCities.isRouterStackType(stackEntry.stack) && !permission.isGranted(appContext) && !permission.isExplicitlyDenied(parentUi.activity)
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)
        showPermissionDialog()
        // Granted enables the locator and retries the query; denied refreshes suggestions without
        // location.
        if (permission.isGranted(appContext)) {
            modelStore_.setLocatorEnabled(true)
            presenter.retry()
        } else {
            presenter.refreshSuggestions()
        }
    }

    override fun onUiUpdate() {
        super.onUiUpdate()
        if (!presenter.isUpdating) {
            // Errors come first, then results, then the finished query decides the message: ""
            // gives the empty message, "a" too short, "ab" with no results not found.
            adapter.setItems(when {
                presenter.loadStatus === AsyncQueryPresenter.QueryStatus.INTERNET -> listOf(SimpleEmptyBinding.EmptyItem(R.string.errorLoadDataError))
                presenter.loadStatus === AsyncQueryPresenter.QueryStatus.OFFLINE -> listOf(SimpleEmptyBinding.EmptyItem(R.string.errorNoInternetTitle))
                presenter.suggestions.isNotEmpty() -> presenter.suggestions
                presenter.resultQuery.search.isBlank() -> listOf(SimpleEmptyBinding.EmptyItem(R.string.citiesEmptyMessage))
                presenter.resultQuery.search.length == 1 -> listOf(SimpleEmptyBinding.EmptyItem(R.string.citiesSearchIsTooShortError))
                else -> listOf(SimpleEmptyBinding.EmptyItem(R.string.citiesEmptyNotFound))
            }, true)

        } else if (presenter.currentQuery.search.isBlank()) {
            adapter.setItems(listOf(SimpleEmptyBinding.EmptyItem(R.string.citiesLoadingPopular)), true)
        }
        setProgressVisible(presenter.isUpdating)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        val root = viewBinding.recycler.root
        // Only attached rows are visited, so rows bound later do not get this progress state.
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i) ?: continue
            val holder = root.getChildViewHolder(view)
            // Holders the RecyclerView marks as ignored are skipped, and only message-row holders
            // get the flag.
            if (!RecyclerViewHolderAccessor.shouldIgnore(holder)) {
                (holder as? SimpleEmptyBinding.SimpleEmptyViewHolder)?.setProgress(isVisible)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag makes the permission check run once per instance and lets onViewReady re-ask
        // only after it.
        if (!hasCheckedStart) {
            hasCheckedStart = true
            // Location permission is asked only once, outside the cities tutorial.
            // When the dialog is shown, suggestions are refreshed later by onPermissionResult.
            if (needsLocationPermission()) {
                showLocationPermission()
            } else {
                presenter.refreshSuggestions()
            }
        }
    }

    override fun onSyncState() {
        super.onSyncState()
        // Also drops the search subscription added in onAttach.
        clearDisposables()
    }
}
