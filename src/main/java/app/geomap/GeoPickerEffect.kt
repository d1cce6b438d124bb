/*
 * Lists the one-shot effects the geo picker view model emits alongside its state: resetting the
 * chosen location, showing the device position or a country list, and opening the nearest or
 * popular suggestion screens.
 */
package app.geomap

import com.zennolix.android.model.geopicker.CountriesPositions
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition
import com.zennolix.android.ui.common.bindings.CountryBinding

sealed class GeoPickerEffect {

    object ResetLocation : GeoPickerEffect()

    data class ShowRealUserPosition(val userPosition: UserPosition) : GeoPickerEffect()
    data class ShowCountries(val countries: List<CountryBinding.Item>) : GeoPickerEffect()

    /**
     * Carries every nearest match when more than one was found, so the suggestion screen can list
     * them.
     */
    data class NavigateNearestSuggestions(
        val userPosition: UserPosition,
        val countriesPositions: CountriesPositions,
        val locations: List<GeoPickerLocation>
    ) : GeoPickerEffect()

    data class NavigatePopularSuggestions(
        val userPosition: UserPosition,
        val countriesPositions: CountriesPositions
    ) : GeoPickerEffect()
}
