/*
 * Keeps user locations in a Room database, where each row carries a located flag (read back as
 * default) and a selected flag (read back as current). Setting current clears every selection and
 * inserts a selected, timestamped row, while addFromDto replaces the located row and keeps any
 * earlier selection state of the row with the same geoId and name.
 */
package com.zennolix.android.data.room

import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Location
import local.db.LocationDb
import app.data.LocationStore

class RoomLocationRepository(
    private val time: TimeSource,
    private val prefs: Prefs,
    private val db: UsrDatabase
) : LocationStore {

    private val locationDao = db.locationDao()
    private val searchHistoryDao = db.searchHistoryDao()

    override var current: Location?
        get() = locationDao.findSelected()?.let { Location(it) }
        set(location) {
            // If the new location has the same geoId and name as the located row, the inserted row
            // keeps the located flag, so choosing the detected place as current does not drop it
            // as default.
            val updatedOrAddedEntity = location?.let {
                val current = locationDao.findLocated()
                val sameAsCurrent = (current != null &&
                    current.geoId == location.geoId &&
                    current.name == location.name)
                LocationDb(
                    location.geoId, location.name, location.region,
                    location.center.lat, location.center.lng,
                    location.slug, sameAsCurrent, true, time.nowMillis(),
                    location.yandexPathArray, location.countryGeoId
                )
            }
            // A null location only clears the selection, which leaves current empty; running both
            // steps in one transaction means no one sees the old selection cleared with no new one
            // yet.
            db.runInTransaction(Runnable {
                locationDao.clearSelection()
                updatedOrAddedEntity?.also { locationDao.insert(it) }
            })
        }

    override val locations: List<Location>
        get() = locationDao.getAll().map { Location(it) }

    override fun addFromDto(dto: LocationDto?) {
        if (dto == null) {
            locationDao.clearLocated()
        } else {
            // An existing row with the same geoId and name supplies isSelected and selectTime;
            // without one they become false and 0.
            val location = locationDao.findByGeoIdAndName(dto.geoId, dto.name)
            val updatedEntity = LocationDb(
                dto.geoId, dto.name, dto.region,
                dto.center.lat, dto.center.lng,
                dto.slug, true, location?.isSelected ?: false,
                location?.selectTime ?: 0,
                dto.geoPathArray, dto.countryGeoId
            )
            db.runInTransaction(Runnable {
                locationDao.clearLocated()
                locationDao.insert(updatedEntity)
            })
        }
    }

    override fun clear() {
        locationDao.deleteAll()
    }

    override val default: Location?
        get() = locationDao.findLocated()?.let { Location(it) }
}
