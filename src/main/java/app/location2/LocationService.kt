/*
 * Declares saving and observing the user's location, plus a nested interface that turns coordinate
 * strings into a location DTO.
 */
package app.location2

import io.reactivex.Completable
import io.reactivex.Maybe
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.entity.Location

interface LocationService {
    interface LocationLocator {
        fun getLocationLocate(lat: String?, lng: String?): Maybe<LocationDto>
    }

    fun saveLocation(realLocation: AndroidLocation?): Completable
    fun observeLocation(): Maybe<Location>
}
