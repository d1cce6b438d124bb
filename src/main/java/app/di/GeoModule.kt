/*
 * Builds geo objects in a fixed chain: one CountryProvider instance feeds UserPositionStore, and
 * both feed CitySelectionHandler, so all three share one cache.
 */
package app.di

import app.data.AppPreferences
import app.data.CountryProvider
import app.data.UserPositionStore
import app.geomap.CitySelectionHandler
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.api.SusaninApi

class GeoModule(
    sharedPrefs: AppPreferences,
    val susaninApi: SusaninApi,
    val geoPickerApi: GeoPickerApi
) {
    val geoCache = CountryProvider.create()

    val geoLocationStore = UserPositionStore(sharedPrefs, geoCache)

    val geoRepository = CitySelectionHandler(geoCache, geoLocationStore)
}
