// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit;

/** A point on the map view, in pixels. */
public final class ScreenPoint {
    private final float x;
    private final float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
