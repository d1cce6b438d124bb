/*
 * Stores the user's chosen map position in the user-position preferences file and keeps an
 * in-memory copy. Both public methods are synchronized on the instance, so a lazy load in
 * getPosition cannot interleave with a write and cache update in savePosition. Once a position is
 * cached, reads return it without touching the preferences until the next save replaces it.
 */
package app.data

import android.content.SharedPreferences
import androidx.annotation.AnyThread
import app.geomap.GeoPickerRepository
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.UserPosition

@AnyThread
class UserPositionStore constructor(private val sharedPrefs: AppPreferences, private val countryProvider: GeoPickerRepository) {

    private var cachedPosition: UserPosition? = null

    @Synchronized
    fun getPosition(): UserPosition? {
        cachedPosition?.let { return it }
        // Coordinates are stored as strings. A missing or unparsable lat or lng returns null
        // without caching, so the next call reads the preferences again.
        val latitude = getPrefs().getString("lat", null)?.toDoubleOrNull() ?: return null
        val longitude = getPrefs().getString("lng", null)?.toDoubleOrNull() ?: return null
        val zoom = getPrefs().getFloat("zoom", Defaults.POSITION_ZOOM)
        // When no geo id is stored, -1 is passed to findCountry. If findCountry finds no country,
        // the repository's current country is used.
        val geoId = getPrefs().getLong("country_geo_id", -1)
        cachedPosition = UserPosition(
                point = Point(latitude, longitude),
                zoom = zoom,
                country = countryProvider.findCountry(geoId) ?: countryProvider.currentCountry
        )
        return cachedPosition
    }

    @Synchronized
    fun savePosition(userPosition: UserPosition) {
        val editor = getPrefs().edit()
        editor.putString("lat", userPosition.point.lat.toString())
        editor.putString("lng", userPosition.point.lng.toString())
        editor.putFloat("zoom", userPosition.zoom)
        editor.putLong("country_geo_id", userPosition.country.geoId)
        // apply writes asynchronously. Updating the cache right after lets getPosition return the
        // new value before the write reaches disk.
        editor.apply()
        cachedPosition = userPosition
    }

    private fun getPrefs(): SharedPreferences {
        return sharedPrefs.userPositionPrefs()
    }

    private companion object Defaults {
        const val POSITION_ZOOM = 14f
    }
}
