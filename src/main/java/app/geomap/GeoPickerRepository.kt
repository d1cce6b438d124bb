/*
 * Exposes the country list, the current country and lookup of a country by its geo id.
 */
package app.geomap

import com.zennolix.android.model.geopicker.Country

interface GeoPickerRepository {
    val countries: List<Country>
    val currentCountry: Country
    fun findCountry(countryGeoId: Long): Country?
}
