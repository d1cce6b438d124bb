/*
 * Picks the coordinate locator implementation according to a build flag.
 */
package app.location2

import app.build.AppFlags
import app.di.GeoModule
import com.zennolix.android.model.api.GeoPickerApi
import com.zennolix.android.model.api.SusaninApi

class LocationSourceFactory(
    private val susaninApi: SusaninApi,
    private val geoPickerApi: GeoPickerApi,
    private val geoModuleProvider: Lazy<GeoModule>
) {

    fun createSource(): LocationService.LocationLocator {
        // The lazy geo module is read only in this branch, so other builds never initialize it and
        // use the Susanin API instead.
        return if (AppFlags.IS_LESSY_BUILD) {
            val repository = geoModuleProvider.value.geoLocationStore
            val geoPickerRepository = geoModuleProvider.value.geoCache
            GeoPickerLocationSource(
                geoPickerApi,
                repository,
                geoPickerRepository
            )
        } else {
            SusaninLocationSource(susaninApi)
        }
    }
}
