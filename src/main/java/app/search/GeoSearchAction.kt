/*
 * Actions that the picker presenter's loadData dispatches on, each wrapped in a GeoSearchQuery.
 */
package app.search

import com.zennolix.android.model.geopicker.Country

sealed class GeoSearchAction {
    object Idle : GeoSearchAction()

    /**
     * Bumped by refresh so that repeated picker requests differ.
     */
    data class CountryPickerClick(
        val updateModCount: Int = 0
    ) : GeoSearchAction()

    object ShowPopular : GeoSearchAction()

    data class SearchLocations(
        val searchQuery: String
    ) : GeoSearchAction()

    data class SelectCountry(
        val searchQuery: String,
        val country: Country
    ) : GeoSearchAction()
}
