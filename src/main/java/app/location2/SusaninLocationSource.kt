/*
 * Forwards coordinate lookups unchanged to the Susanin API, without validating or mapping the
 * arguments.
 */
package app.location2

import io.reactivex.Maybe
import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.api.SusaninApi

class SusaninLocationSource(private val susaninApi: SusaninApi) : LocationService.LocationLocator {
    override fun getLocationLocate(lat: String?, lng: String?): Maybe<LocationDto> {
        return susaninApi.getLocationLocate(lat, lng)
    }
}
