// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit.map;

/** The window a map is shown in; it owns the map. */
public final class MapWindow {
    private final Map map = new Map();

    public Map getMap() {
        return map;
    }

    public void setSize(int width, int height) {
        map.setViewSize(width, height);
    }
}
