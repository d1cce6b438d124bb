/*
 * Location migration filter that matches selected cities whose path array is null.
 */
package app.location

import com.zennolix.android.model.entity.Location

class RegionlessCityFilter : LocationMigration {

    override fun matches(selectedCity: Location): Boolean {
        return selectedCity.yandexPathArray == null
    }
}
