/*
 * Defines the geo picker's states as a closed hierarchy: Idle, several action states, a camera
 * position, a navigation result carrying an optional location, and a chosen country. Most action
 * states implement Advanceable, which returns a copy with updateModeCount raised by one.
 */
package app.geomap

import com.zennolix.android.model.geopicker.Country
import com.zennolix.android.model.geopicker.GeoPickerLocation
import com.zennolix.android.model.geopicker.UserPosition

sealed class GeoPickerState {
    object Idle : GeoPickerState()

    /**
     * updateModeCount is a constructor property of each data class, so an advanced copy never
     * equals its source, and the same mode can be issued again as a distinct value.
     */
    interface Advanceable {
        fun advance(): GeoPickerState
    }

    data class FindNearest(
        val updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): FindNearest =
            copy(updateModeCount = updateModeCount + 1)
    }

    data class Locate(
        val hasLocationPermission: Boolean,
        val isNeedFirstLocateWithNearest: Boolean,
        var updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): Locate =
            copy(updateModeCount = updateModeCount + 1)
    }

    data class CameraMoved(
        val userPosition: UserPosition,
        val updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): CameraMoved =
            copy(updateModeCount = updateModeCount + 1)
    }

    data class SaveLocation(
        val updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): SaveLocation =
            copy(updateModeCount = updateModeCount + 1)
    }

    /**
     * NavigationResult and SelectCountry carry no counter and are not Advanceable, so advance
     * cannot be called on them.
     */
    data class NavigationResult(
        val location: GeoPickerLocation?,
        val userPosition: UserPosition
    ) : GeoPickerState()

    data class ShowCountries(
        val updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): ShowCountries =
            copy(updateModeCount = updateModeCount + 1)
    }

    data class FindMe(
        val updateModeCount: Int = 0
    ) : GeoPickerState(), Advanceable {
        override fun advance(): FindMe =
            copy(updateModeCount = updateModeCount + 1)
    }

    data class SelectCountry(val country: Country) : GeoPickerState()
}
