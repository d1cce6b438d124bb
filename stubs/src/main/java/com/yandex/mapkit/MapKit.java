// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit;

/** The map engine's lifecycle; it counts the views that are started. */
public final class MapKit {
    private int started;

    public void onStart() {
        started++;
    }

    public void onStop() {
        if (started > 0) {
            started--;
        }
    }

    public boolean isStarted() {
        return started > 0;
    }
}
