/*
 * Drives the camera of a Yandex MapKit map view from user positions and zoom steps. The first
 * placement jumps without animation and marks the controller initialized. After that, moves with a
 * callback and zoom steps animate smoothly, and they are skipped when target and zoom already
 * match within tolerance.
 */
package app.geomap

import androidx.annotation.MainThread
import app.util.NumericHelper
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.geopicker.UserPosition
import com.yandex.mapkit.Animation
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.mapview.MapView

@MainThread
class MapCameraController(private val mapView: MapView) {

    private val mapWindow: MapWindow
        get() = mapView.mapWindow

    private val map
        get() = mapWindow.map

    private val cameraPosition
        get() = map.cameraPosition

    /**
     * Reads the live camera target on every access.
     */
    val cameraTarget: Point
        get() = Point(map.cameraPosition.target)

    private val animation: Animation = Animation(Animation.Type.SMOOTH, 1f)
    /**
     * Set to true only by applyCamera on the first placement, and never reset.
     */
    private var initialized = false

    // Until the camera has been placed once, positions are applied without animation.
    private fun moveCamera(position: CameraPosition, callback: Map.CameraCallback?) {
        if (!initialized) {
            applyCamera(position)
            // The callback fires at once with true, because a jump has no animation to wait for.
            callback?.onMoveFinished(true)
        } else {
            if (needsMove(position)) {
                map.move(position, animation, callback)
            } else {
                callback?.onMoveFinished(true)
            }
        }
    }

    private fun applyCamera(position: CameraPosition) {
        if (needsMove(position)) {
            initialized = true
            map.move(position)
        }
    }

    /**
     * Compares only zoom, longitude and latitude, so a change in azimuth or tilt alone never
     * causes a move.
     */
    private fun needsMove(cameraPosition: CameraPosition): Boolean {
        if (!initialized) return true
        val current = map.cameraPosition
        return !(NumericHelper.approxEqual(current.zoom, cameraPosition.zoom) &&
                NumericHelper.approxEqual(current.target.longitude, cameraPosition.target.longitude) &&
                NumericHelper.approxEqual(current.target.latitude, cameraPosition.target.latitude))
    }

    fun moveTo(userPosition: UserPosition) {
        // Never animates, even after initialization.
        applyCamera(toCameraPosition(userPosition))
    }

    fun moveToWithCallback(userPosition: UserPosition,
                           callback: ((CameraPosition) -> Unit)? = null) {
        val position = toCameraPosition(userPosition)
        // The callback gets the camera position read when the move finishes, not the requested
        // one, and it ignores the finished flag.
        val cameraCallback = callback?.let { Map.CameraCallback { finished -> it(cameraPosition) } }
        moveCamera(position, cameraCallback)
    }

    fun zoomIn() {
        val position = map.cameraPosition
        // Keeps target, azimuth and tilt, so zoom 10 becomes 11.
        moveCamera(CameraPosition(position.target, position.zoom + 1, position.azimuth, position.tilt), null)
    }

    fun zoomOut() {
        val position = map.cameraPosition
        moveCamera(CameraPosition(position.target, position.zoom - 1, position.azimuth, position.tilt), null)
    }

    /**
     * Azimuth and tilt are always 0, so any move that happens also flattens a rotated view.
     */
    private fun toCameraPosition(userPosition: UserPosition): CameraPosition =
            CameraPosition(userPosition.point.toYandexPoint(), userPosition.zoom, 0f, 0f)

    fun start() {
        mapView.onStart()
    }

    fun stop() {
        mapView.onStop()
    }
}
