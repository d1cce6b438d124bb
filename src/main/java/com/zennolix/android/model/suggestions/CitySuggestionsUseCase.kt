/*
 * Produces city suggestions for a search string. A trimmed one-character query is rejected, a
 * blank query loads popular locations and puts the selected and located cities in front of them,
 * and any other text runs an API search. The API call blocks the calling thread.
 */
package com.zennolix.android.model.suggestions

import app.analytics.AnalyticsTracker
import app.location.LocationFacade
import app.suggest.AbstractSuggestionSearch
import app.suggest.GeoLocationInfo
import com.zennolix.android.model.api.SusaninApi
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.entity.Point

class CitySuggestionsUseCase(private val metrics: AnalyticsTracker, private val susaninApi: SusaninApi, private val locationFacade: LocationFacade) : AbstractSuggestionSearch<GeoLocationInfo>() {
    class SearchIsTooShortException : Exception()

    @Throws(SearchIsTooShortException::class)
    override fun loadSuggestions(searchText: String) = when {
        /**
         * Only a trimmed length of exactly one throws, so an empty or whitespace-only query passes
         * through and gets the popular list.
         */
        searchText.trim().length == 1 -> throw SearchIsTooShortException()
        else -> fetchLocations(searchText).let { if (searchText.isBlank()) (listOfNotNull(locationFacade.selectedCity?.let { GeoLocationInfo(it) }, locationFacade.locatedCity?.let { GeoLocationInfo(it) }) + it) else it }
    }

    private fun fetchLocations(search: String) = (if (search.isBlank()) susaninApi.getLocationsPopular() else susaninApi
            .getLocationsSearch(search)).doOnError(this::reportLoadError).blockingGet()?.map {
        GeoLocationInfo(it.geoId, it.name, Point(it.center), it.region, Location(it))
    } ?: listOf()

    private fun reportLoadError(e: Throwable) = metrics.trackTechException("uiCitiesLoadError", e)
}
