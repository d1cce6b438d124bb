/*
 * Holds the pending geo picker action that drives each data load.
 */
package app.geomap

data class GeoPickerQuery(val action: GeoPickerState = GeoPickerState.Idle) {
    fun withAction(action: GeoPickerState) = copy(action = action)
}
