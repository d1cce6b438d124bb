// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one view: its camera, objects and listeners. Moves take effect at once and are
 * reported to the camera listeners as finished. Screen and geographic positions are related by
 * the Web Mercator projection with 256-pixel tiles.
 */
public final class Map {

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0.0, 0.0), MIN_ZOOM, 0f, 0f);
    private boolean scrollGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private int width;
    private int height;

    /** Called by the view when its size changes. */
    void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(CameraPosition position) {
        cameraPosition = new CameraPosition(
                position.getTarget(), clampZoom(position.getZoom()), position.getAzimuth(), position.getTilt());
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true);
        }
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        move(position);
        if (callback != null) {
            callback.onMoveFinished(true);
        }
    }

    /** The camera position that fits the geometry into the whole view. */
    public CameraPosition cameraPosition(Geometry geometry) {
        return cameraPosition(geometry, new ScreenRect(new ScreenPoint(0f, 0f), new ScreenPoint(width, height)));
    }

    /** The camera position that fits the geometry into the given part of the view. */
    public CameraPosition cameraPosition(Geometry geometry, ScreenRect focus) {
        BoundingBox box = geometry.getBoundingBox();
        double west = worldX(box.getSouthWest().getLongitude());
        double east = worldX(box.getNorthEast().getLongitude());
        double north = worldY(box.getNorthEast().getLatitude());
        double south = worldY(box.getSouthWest().getLatitude());
        double spanX = Math.abs(east - west);
        double spanY = Math.abs(south - north);
        double focusWidth = focus.getBottomRight().getX() - focus.getTopLeft().getX();
        double focusHeight = focus.getBottomRight().getY() - focus.getTopLeft().getY();
        float zoom = MAX_ZOOM;
        if (spanX > 0 && focusWidth > 0) {
            zoom = (float) Math.min(zoom, log2(focusWidth / spanX));
        }
        if (spanY > 0 && focusHeight > 0) {
            zoom = (float) Math.min(zoom, log2(focusHeight / spanY));
        }
        Point center = new Point(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2));
        return new CameraPosition(center, clampZoom(zoom), 0f, 0f);
    }

    /** The corners of the view on the map, for the current camera and view size. */
    public VisibleRegion getVisibleRegion() {
        double scale = Math.pow(2.0, cameraPosition.getZoom());
        double centerX = worldX(cameraPosition.getTarget().getLongitude()) * scale;
        double centerY = worldY(cameraPosition.getTarget().getLatitude()) * scale;
        double left = (centerX - width / 2.0) / scale;
        double right = (centerX + width / 2.0) / scale;
        double top = (centerY - height / 2.0) / scale;
        double bottom = (centerY + height / 2.0) / scale;
        return new VisibleRegion(
                new Point(latitudeOf(top), longitudeOf(left)),
                new Point(latitudeOf(top), longitudeOf(right)),
                new Point(latitudeOf(bottom), longitudeOf(left)),
                new Point(latitudeOf(bottom), longitudeOf(right)));
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public float getMinZoom() {
        return MIN_ZOOM;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void addCameraListener(CameraListener listener) {
        if (!cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void removeCameraListener(CameraListener listener) {
        cameraListeners.remove(listener);
    }

    public void addInputListener(InputListener listener) {
        if (!inputListeners.contains(listener)) {
            inputListeners.add(listener);
        }
    }

    public void removeInputListener(InputListener listener) {
        inputListeners.remove(listener);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE;
    }

    private static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * TILE_SIZE;
    }

    private static double longitudeOf(double x) {
        return x / TILE_SIZE * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        double n = Math.PI - 2.0 * Math.PI * y / TILE_SIZE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
