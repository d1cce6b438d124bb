/*
 * Screen controller for the geo picker. It keeps the screen's inputs in its bundle and builds the
 * screen's UI and view model. The tutorial flag, user position and countries positions are
 * bundle-backed delegated properties, so the factory methods set them before the screen is shown
 * and they are read back after restoration. buildUi initializes the map kit, reuses or creates one
 * GeoPickerViewModel, applies any location returned from geo search, then creates the UI. attachUi
 * starts the map kit before the base class attaches the UI.
 */
package com.zennolix.android.ui.geopicker

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.Labeled
import app.di.AppComponent3
import app.geomap.GeoPickerInteractor
import app.geomap.GeoPickerViewModel
import app.geosearch.screen.GeoSearchNavigationResult
import app.image.getAppComponent
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.UserPosition
import navigation.StackEntry
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.ParcelableWithDefaultProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.map.MapKitManager

class GeoPickerScreen(bundle: Bundle) : ScreenController(bundle), Labeled {
    /**
     * When the bundle has no stored value, these default to false, UserPosition.default and an
     * empty positions list.
     */
    private val inTutorial = BooleanStateDelegate(bundleProvider, false)
    private val userPositionState = ParcelableWithDefaultProperty(bundleProvider, UserPosition.default)
    private val countriesPositionsState =
        ParcelableWithDefaultProperty(bundleProvider, CountriesPositions(emptyList()))
    private var isInTutorial by inTutorial
    private var userPosition by userPositionState
    private var countriesPositions by countriesPositionsState
    /**
     * Cached so that repeated buildUi calls on this controller share one view model. It is not
     * bundle-backed, so a new controller instance builds a fresh one from the saved positions.
     */
    private var presenter: GeoPickerViewModel? = null

    override val uiClass = GeopickerScreen::class.java
    override val label = "GeopickerScreen"

    override fun attachUi(activity: Activity, ui: BaseScreen, isRestored: Boolean) {
        MapKitManager.start()
        super.attachUi(activity, ui, isRestored)
    }

    override fun buildUi(parentUi: RootUi,
                         inflater: LayoutInflater,
                         stackEntry: StackEntry,
                         navigationResult: Any?
    ): BaseScreen {
        MapKitManager.initialize(parentUi.activity)
        val presenter = getPresenter(parentUi.activity.getAppComponent())
        // A search result is applied to the view model before the UI is created, so the UI starts
        // out showing the chosen location.
        if (navigationResult is GeoSearchNavigationResult) {
            presenter.selectLocation(navigationResult.location, navigationResult.userPosition)
        }
        return GeopickerScreen(
            parentUi,
            inflater,
            stackEntry,
            this,
            presenter,
            isInTutorial,
            isInTutorial,
        )
    }

    /**
     * The user position and countries positions are read only here. Later assignments to those
     * properties do not reach a view model that already exists.
     */
    private fun createPresenter(module: AppComponent3) = GeoPickerViewModel(
        module.schedulerProvider,
        userPosition,
        countriesPositions,
        GeoPickerInteractor(
            module.geoModule.susaninApi,
            module.geoModule.geoPickerApi,
            module.imageLoader
        ),
        module.geoModule.geoLocationStore,
        module.environment
    )

    private fun getPresenter(module: AppComponent3) = presenter
        ?: createPresenter(module).also { presenter = it }

    companion object Factory {
        fun create(userPosition: UserPosition, countriesPositions: CountriesPositions): GeoPickerScreen {
            return GeoPickerScreen(Bundle()).also {
                it.userPosition = userPosition
                it.countriesPositions = countriesPositions
            }
        }

        fun createTutorial(countriesPositions: CountriesPositions): GeoPickerScreen {
            return GeoPickerScreen(Bundle()).also {
                it.isInTutorial = true
                // first() throws NoSuchElementException on an empty list, so the tutorial needs at
                // least one country position.
                it.userPosition = countriesPositions.positions.first()
                it.countriesPositions = countriesPositions
            }
        }
    }
}
