/*
 * Keeps a circular map area (a center plus a radius in kilometres) and draws it on a MapKit map as
 * a pin and a circle, together with the user's current location. Once showArea has run, every
 * camera move re-centres the area on the camera target, and finished moves store the camera
 * position that zoomIn, zoomOut and moveToUserLocation start from. A range slider is mapped onto
 * the radius through RangeSettings, and each change to the area calls notifyChanged. Both nested
 * types are Parcelable, so a start area and range settings can be handed in when the presenter is
 * created.
 */
package com.zennolix.android.model.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.MainThread
import app.image.getDrawableCompat
import app.image.getResourceColor
import app.image.toPoint
import app.location.LocationFacade
import app.recycler.PresenterExecutors
import app.util.NumericHelper
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.ui.common.base.BaseScreenView
import com.zennolix.android.ui.map.MapIconsProvider
import com.lessy.android.R
import com.yandex.mapkit.Animation
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Circle
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * loadData does nothing, so the Unit query from AsyncQueryPresenter loads nothing; all state here
 * is changed on the main thread by the map methods.
 */
class MapLocatePresenter(startArea: MapArea?, private val rangeSettings: RangeSettings?, private val locationFacade: LocationFacade) :
    AsyncQueryPresenter<Unit>(Unit, PresenterExecutors.backgroundScheduler) {

    /**
     * The radius is in kilometres; applyArea and showArea multiply it by 1000 to get the circle's
     * metres.
     */
    class MapArea(val center: com.zennolix.android.model.entity.Point, val radius: Int) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MapArea> = object : Parcelable.Creator<MapArea> {

                // Reads fields in the order writeToParcel writes them (center, then radius), so
                // the two must change together.
                override fun createFromParcel(parcel: Parcel): MapArea =
                    MapArea(com.zennolix.android.model.entity.Point.CREATOR.createFromParcel(parcel), parcel.readInt())

                override fun newArray(size: Int): Array<MapArea?> =
                    arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            center.writeToParcel(out, flags)
            out.writeInt(radius)
        }
    }

    /**
     * min, max and step are in the same kilometre units as MapArea.radius.
     */
    class RangeSettings(val min: Int, val max: Int, val step: Int, val title: String) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RangeSettings> = object : Parcelable.Creator<RangeSettings> {

                override fun createFromParcel(parcel: Parcel): RangeSettings =
                    RangeSettings(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)

                override fun newArray(size: Int): Array<RangeSettings?> =
                    arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Write order must match createFromParcel: min, max, step, title.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(min)
            out.writeInt(max)
            out.writeInt(step)
            out.writeString(title)
        }
    }

    /**
     * Stores the camera position and notifies only when a move has finished, but moves the area on
     * every frame so the pin and circle follow a drag live.
     */
    private inner class CameraChangeListener : CameraListener {

        override fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean) {
            if (finished) {
                this@MapLocatePresenter.cameraPosition = cameraPosition
            }
            area?.let { applyArea(cameraPosition.target, it.radius) }
            if (finished) {
                notifyChanged()
            }
        }
    }

    /**
     * Stays null until the first finished camera move, so zoomIn, zoomOut, moveToUserLocation and
     * getZoom do nothing or return null before it.
     */
    private var cameraPosition: CameraPosition? = null
    private var cameraListener: CameraChangeListener? = null
    private var placemark: PlacemarkMapObject? = null
    private var circle: CircleMapObject? = null
    private var userPlacemark: PlacemarkMapObject? = null

    var area: MapArea? = startArea
        private set

    val rangeTitle: String?
        get() = rangeSettings?.title

    fun getZoom(): Float? =
        cameraPosition?.zoom

    /**
     * True only after showArea found a current location, which is also what attach checks before
     * it subscribes to updates.
     */
    fun hasUserLocation(): Boolean =
        userPlacemark != null

    /**
     * The corners lie radius km away along the diagonals, so each side is about 0.71·radius from
     * the center; for example, radius 6 gives about 4.24 km.
     */
    private fun boundingBoxAround(center: Point, radius: Int): BoundingBox {
        val locationRadius = radius * 1000.0 //in meters
        val southWest = pointAtDistance(center, locationRadius, 225.0)
        val northEast = pointAtDistance(center, locationRadius, 45.0)
        return BoundingBox(southWest, northEast)
    }

    /**
     * Insets 10% on each side horizontally and 20% vertically; a 1080×1920 display gives (108,
     * 384) to (972, 1536).
     */
    private fun screenRectFor(resources: Resources): ScreenRect {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels
        return ScreenRect(
            ScreenPoint(width * 0.1f, height * 0.2f),
            ScreenPoint(width - width * 0.1f, height - height * 0.2f)
        )
    }

    /**
     * Returns null only for a BitmapDrawable that has no bitmap; any other drawable is drawn into
     * a new ARGB bitmap.
     */
    private fun drawableToImageProvider(drawable: Drawable): ImageProvider? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap?.let { ImageProvider.fromBitmap(it) }
        }
        // Drawables with no intrinsic size report -1, and this clamps that to a 1×1 bitmap so
        // createBitmap does not throw.
        val w = drawable.intrinsicWidth.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, w, h)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return ImageProvider.fromBitmap(bitmap)
    }

    // Destination point on a sphere for a start point, a distance in meters and a bearing in degrees
    private fun pointAtDistance(from: Point, distance: Double, direction: Double): Point {
        // Dividing by this radius in metres turns the distance into an angle in radians.
        val earthRadius = 6371009.0
        val d = distance / earthRadius
        val angle = Math.toRadians(direction)
        val lat = Math.toRadians(from.latitude)
        val lon = Math.toRadians(from.longitude)

        val cosD = cos(d)
        val sinD = sin(d)
        val cosLat = cos(lat)
        val sinLat = sin(lat)
        val cosAngle = cos(angle)
        val sinAngle = sin(angle)

        // sinNd is the sine of the destination latitude.
        val a = sinD * cosLat * cosAngle
        val b = cosD * sinLat
        val sinNd = a + b

        val c = sinD * cosLat * sinAngle
        // atan2 of these two terms gives the longitude change; the result is not normalised to
        // ±180°.
        val d2 = cosD - sinLat * sinNd
        val dLon = atan2(c, d2)

        val nextLat = Math.toDegrees(asin(sinNd))
        val nextLon = Math.toDegrees(lon + dLon)
        return Point(nextLat, nextLon)
    }

    /**
     * Builds a new MapArea rather than changing the old one, then moves the pin and circle if they
     * exist.
     */
    private fun applyArea(point: Point, radius: Int) {
        area = MapArea(com.zennolix.android.model.entity.Point(point.latitude, point.longitude), radius)
        placemark?.geometry = point
        circle?.geometry = com.yandex.mapkit.geometry.Circle(point, radius * 1000f)
    }

    /**
     * A null target or zoom keeps the source value; azimuth and tilt are always kept.
     */
    private fun copyCameraPosition(source: CameraPosition, target: Point? = null, zoom: Float? = null): CameraPosition =
        CameraPosition(target ?: source.target, zoom ?: source.zoom, source.azimuth, source.tilt)

    override fun loadData(query: Unit) {
    }

    override fun attach(view: BaseScreenView) {
        super.attach(view)
        // userPlacemark is only set by showArea, so updates are followed only if showArea ran
        // before attach.
        if (hasUserLocation()) {
            view.addDisposable(
                locationFacade.getLocationUpdates()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { userPlacemark?.geometry = it.location.toPoint() }
            )
        }
    }

    /**
     * Only the target changes; zoom, azimuth and tilt stay as they were at the last finished move.
     */
    @MainThread
    fun moveToUserLocation(mapView: MapView) {
        val prevCameraPosition = cameraPosition ?: return
        val userPlacemark = userPlacemark ?: return
        val point = userPlacemark.geometry ?: return
        mapView.map.move(
            copyCameraPosition(prevCameraPosition, target = point),
            Animation(Animation.Type.SMOOTH, 1f),
            null
        )
    }

    /**
     * Does nothing without an area. The listener is registered before the camera move so that the
     * move's updates already reach applyArea and cameraPosition.
     */
    @MainThread
    fun showArea(mapView: MapView) {
        val area = area ?: return
        val map = mapView.map
        val resources = mapView.resources

        val point = area.center.toYandexPoint()

        CameraChangeListener().also {
            map.addCameraListener(it)
            cameraListener = it
        }

        // Fits the radius plus one step, so the circle still fits after the slider grows it by a
        // step.
        map.move(map.cameraPosition(
            Geometry.fromBoundingBox(boundingBoxAround(point, area.radius + (rangeSettings?.step ?: 0))),
            screenRectFor(resources)
        ))

        // The pin stays null if the drawable or its image cannot be loaded; applyArea then updates
        // only the circle.
        placemark = resources.getDrawableCompat(R.drawable.ic_map_pin_black_16dp)?.let { drawable ->
            val icon = drawableToImageProvider(drawable)
            if (icon != null) {
                map.mapObjects.addPlacemark(point, icon)
            } else {
                null
            }
        }

        map.mapObjects.addCircle(com.yandex.mapkit.geometry.Circle(point, area.radius * 1000f)).apply {
            strokeColor = resources.getResourceColor(R.color.primary)
            strokeWidth = 2f
            fillColor = resources.getResourceColor(R.color.mapLocateFillColor)
        }.also {
            circle = it
        }

        // Replaces any earlier user marker so repeated calls don't stack markers; without a
        // current location none is added.
        locationFacade.getCurrentLocation()?.let {
            userPlacemark?.let { old -> map.mapObjects.remove(old) }
            userPlacemark = MapIconsProvider(mapView.context, false, { _, _ -> }, { _, _ -> }).let { provider ->
                map.mapObjects.addPlacemark(it.location.toPoint(), provider.userLocationIcon)
            }
        }
    }

    /**
     * The user-location marker is left in place.
     */
    @MainThread
    fun hideArea(mapView: MapView) {
        val map = mapView.map
        placemark?.let { map.mapObjects.remove(it) }
        placemark = null
        circle?.let { map.mapObjects.remove(it) }
        circle = null
        cameraListener?.let { map.removeCameraListener(it) }
        cameraListener = null
    }

    @MainThread
    fun zoomIn(mapView: MapView) {
        val prevCameraPosition = cameraPosition ?: return
        val map = mapView.map
        val currentZoom = prevCameraPosition.zoom
        val newZoom = (currentZoom + 1).coerceAtMost(map.maxZoom)
        // Skips the move when the zoom is already at maxZoom and the clamp leaves it unchanged.
        if (!NumericHelper.approxEqual(newZoom, currentZoom)) {
            map.move(copyCameraPosition(prevCameraPosition, zoom = newZoom))
        }
    }

    @MainThread
    fun zoomOut(mapView: MapView) {
        val prevCameraPosition = cameraPosition ?: return
        val map = mapView.map
        val currentZoom = prevCameraPosition.zoom
        val newZoom = (currentZoom - 1).coerceAtLeast(map.minZoom)
        // Skips the move when the zoom is already at minZoom.
        if (!NumericHelper.approxEqual(newZoom, currentZoom)) {
            map.move(copyCameraPosition(prevCameraPosition, zoom = newZoom))
        }
    }

    /**
     * Linear position of the radius in [min, max]; for example, radius 20 with min 1 and max 50
     * gives 19/49 ≈ 0.39. The result is not clamped, and it is 0 when there is no area, no
     * settings, or max ≤ min.
     */
    fun getRangeProgress(): Float =
        area?.let { area ->
            val value = area.radius
            rangeSettings?.let {
                val min = it.min
                val max = it.max
                when {
                    max <= min -> 0f
                    else -> value.toFloat().minus(min) / (max - min)
                }
            } ?: 0f
        } ?: 0f

    @MainThread
    fun setRangeProgress(progress: Float) {
        area?.let { area ->
            val value = area.radius
            // For example, min 1, max 50, step 5 and progress 0.3 give 1 + 0.3·49 = 15.7, which
            // rounds to 16 and is then raised to 20. The ends 1 and 50 are kept even though they
            // are not multiples of 5.
            rangeSettings?.let {
                val min = it.min
                val max = it.max
                val step = it.step
                // values strictly inside the range are rounded up to the next step
                val nextValue = (min + progress * (max - min))
                    .roundToInt()
                    .coerceIn(min, max)
                    .let { rawValue ->
                        if (rawValue > min && rawValue < max && rawValue % step != 0) {
                            (rawValue + step - rawValue % step).coerceAtMost(max)
                        } else {
                            rawValue
                        }
                    }
                // Avoids redundant notifications when the slider moves within the same rounded
                // value.
                if (nextValue != value) {
                    applyArea(area.center.toYandexPoint(), nextValue)
                    notifyChanged()
                }
            }
        }
    }
}
