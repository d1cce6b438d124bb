/*
 * Models the geo picker's screen states, each carrying the current user position; the located
 * state adds a resolved location and the error state adds the failure kind.
 */
package app.geomap

import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition

sealed class GeoPickerState2(val position: UserPosition) {

    class LocatedState(position: UserPosition, val location: GeoPickerLocation) : GeoPickerState2(position)
    class LoadingState(position: UserPosition) : GeoPickerState2(position)
    class IdleState(position: UserPosition) : GeoPickerState2(position)
    class ResolvingState(position: UserPosition) : GeoPickerState2(position)
    class ErrorState(position: UserPosition, val errorType: ErrorType) : GeoPickerState2(position)

    /**
     * The failure kinds are no network, a data load failure, or no user location.
     */
    enum class ErrorType {
        NO_CONNECTION, DATA_LOAD_ERROR, CANT_GET_USER_LOCATION
    }
}
