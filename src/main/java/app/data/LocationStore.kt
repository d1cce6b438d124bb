/*
 * Contract for a store holding a current location, a default location and a list of locations,
 * which can be cleared or filled from a DTO.
 */
package app.data

import com.zennolix.android.dto.LocationDto
import com.zennolix.android.model.entity.Location

interface LocationStore {

    var current: Location?

    val default: Location?

    val locations: List<Location>

    fun clear()

    fun addFromDto(dto: LocationDto?)
}
