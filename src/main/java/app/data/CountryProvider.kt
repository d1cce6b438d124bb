/*
 * Returns a new country catalog as the geo-picker repository on each call.
 */
package app.data

import app.geomap.GeoPickerRepository

object CountryProvider {

    fun create(): GeoPickerRepository = CountryCatalog()
}
