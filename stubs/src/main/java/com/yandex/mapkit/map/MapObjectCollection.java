// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The objects on the map, kept in the order they were added. */
public final class MapObjectCollection extends MapObject {
    private final List<MapObject> children = new ArrayList<>();

    MapObjectCollection(MapObjectCollection parent) {
        super(parent);
    }

    private <T extends MapObject> T add(T object) {
        children.add(object);
        return object;
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection(this));
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        return add(new PlacemarkMapObject(this, point));
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider icon) {
        PlacemarkMapObject placemark = addPlacemark(point);
        placemark.setIcon(icon);
        return placemark;
    }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider icon, IconStyle style) {
        PlacemarkMapObject placemark = addPlacemark(point);
        placemark.setIcon(icon, style);
        return placemark;
    }

    public CircleMapObject addCircle(Circle circle) {
        return add(new CircleMapObject(this, circle));
    }

    public void remove(MapObject object) {
        children.remove(object);
    }

    public void clear() {
        children.clear();
    }

    public List<MapObject> getChildren() {
        return Collections.unmodifiableList(children);
    }
}
