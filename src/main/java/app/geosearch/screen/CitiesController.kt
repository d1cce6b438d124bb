/*
 * Keeps the city search screen's inputs in its bundle and builds the view and presenter from them.
 * The factory functions store the user position, the country positions and, optionally, the
 * nearest locations through bundle-backed delegates. buildUi later reads those values, wires a
 * presenter from the app component's services and passes it to a new CitiesView.
 */
package app.geosearch.screen

import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.Labeled
import app.di.AppComponent3
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.ParcelableWithDefaultProperty
import app.image.getAppComponent
import navigation.StackEntry
import app.search.GeoPickerInteractor
import app.search.GeoPickerItemsComposer
import app.search.GeoPickerPresenter
import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.geosearch.NearestGeoPickerLocations

class CitiesController(
    bundle: Bundle
) : ScreenController(bundle), Labeled {

    companion object Factory {
        fun create(
            userPosition: UserPosition,
            countriesPositions: CountriesPositions,
            locations: List<GeoPickerLocation>
        ): CitiesController {
            // Inside apply, the explicit this picks the controller's properties over the
            // same-named parameters; nearestLocations needs no qualifier because no parameter
            // shares its name.
            return CitiesController(Bundle()).apply {
                nearestLocations = NearestGeoPickerLocations(locations)
                this.userPosition = userPosition
                this.countriesPositions = countriesPositions
            }
        }

        /**
         * Leaves nearestLocations unset, so the presenter later receives whatever
         * ParcelableProperty yields when nothing was stored.
         */
        fun createWithoutLocations(
            userPosition: UserPosition,
            countriesPositions: CountriesPositions
        ): CitiesController {
            return CitiesController(Bundle()).apply {
                this.userPosition = userPosition
                this.countriesPositions = countriesPositions
            }
        }
    }

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseScreen {
        val appComponent = parentUi.activity.getAppComponent()
        // This runs before CitiesView is constructed, so the presenter holds the locations before
        // any view hook runs.
        val presenter = createPresenter(appComponent).also { it.onNearestLocations(nearestLocations) }
        // The country picker is shown only when there are at least two country positions. For
        // example, one position or the empty default list gives false and hides it.
        return CitiesView(parentUi, inflater, stackEntry, this, presenter, countriesPositions.positions.size > 1)
    }

    override val label: String
        get() = "CitiesScreen"

    private var nearestLocations by ParcelableProperty<NearestGeoPickerLocations>(bundleProvider)

    private var userPosition by ParcelableWithDefaultProperty(bundleProvider, UserPosition.default)

    private var countriesPositions by ParcelableWithDefaultProperty(bundleProvider, CountriesPositions(emptyList()))

    private fun createPresenter(appComponent: AppComponent3): GeoPickerPresenter {
        // The interactor and the presenter share the same image loader from the app component.
        val interactor = GeoPickerInteractor(appComponent.geoModule.geoPickerApi, appComponent.imageLoader)
        return GeoPickerPresenter(
            appComponent.schedulerProvider,
            userPosition,
            countriesPositions,
            interactor,
            GeoPickerItemsComposer(appComponent.environment),
            appComponent.imageLoader
        )
    }

    override val uiClass: Class<CitiesView> = CitiesView::class.java
}
