/*
 * Turns picker results and status cases into list items: locations become LocationSuggestion rows,
 * and every other case is a single EmptyItem message.
 */
package app.search

import app.build.AppEnvironment
import app.geosearch.screen.LocationSuggestion
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.ui.common.bindings.SimpleEmptyBinding.EmptyItem
import com.lessy.android.R

class GeoPickerItemsComposer(private val env: AppEnvironment) {

    fun compose(locations: List<GeoPickerLocation>): List<Any> =
        if (locations.isEmpty()) listOf(EmptyItem(R.string.citiesEmptyNotFound))
        else locations.map { LocationSuggestion(it) }

    /**
     * The message depends on connectivity: a load error when online, and a no-internet title
     * otherwise.
     */
    fun errorItems(): List<Any> {
        val resource =
            if (env.isOnline) R.string.errorLoadDataError
            else R.string.errorNoInternetTitle
        return listOf(EmptyItem(resource))
    }

    fun emptyItems() = listOf(EmptyItem(R.string.citiesEmptyMessage))

    fun tooShortItems() = listOf(EmptyItem(R.string.citiesSearchIsTooShortError))
}
