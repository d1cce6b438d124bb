/*
 * Location migration filter that matches selected cities with no country geo ID.
 */
package app.location

import com.zennolix.android.model.entity.Location

class TownlessCityFilter : LocationMigration {

    override fun matches(selectedCity: Location): Boolean {
        return selectedCity.countryGeoId == null
    }
}
