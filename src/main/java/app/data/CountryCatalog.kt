/*
 * Serves a fixed list of four countries to the geo picker, with Brazil as the current one and
 * always first in the list. Both getters build new objects on each access, and findCountry returns
 * the first geo-id match or null.
 */
package app.data

import app.geomap.GeoPickerRepository
import com.zennolix.android.model.geopicker.Country
import com.lessy.android.R

internal class CountryCatalog : GeoPickerRepository {

    override fun findCountry(countryGeoId: Long): Country? {
        return countries.firstOrNull { it.geoId == countryGeoId }
    }

    override val currentCountry: Country get() = Country(94, R.string.brazil, R.string.brazil_code, R.drawable.ic_brazil_flag_36dp)

    override val countries: List<Country>
        get() = listOf(
            currentCountry,
            Country(21191, R.string.colombia, R.string.colombia_code, R.drawable.ic_colombia_flag_36dp),
            Country(20271, R.string.mexico, R.string.mexico_code, R.drawable.ic_mexico_flag_36dp),
            Country(983, R.string.turcey, R.string.turkey_code, R.drawable.ic_turkey_flag_36dp)
        )
}
