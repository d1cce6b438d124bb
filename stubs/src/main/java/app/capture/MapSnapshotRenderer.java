// Stand-in for the UserX session recorder's map snapshot drawing (an SDK internal, not rebuilt):
// no map is drawn into a frame, so the maps handed to it are not kept.
package app.capture;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

final class MapSnapshotRenderer {
    static boolean enabled = false;

    private MapSnapshotRenderer() {
    }

    static void setGoogleMap(int type, Object map, long delay) {
    }

    static void setGoogleMapView(Object mapView, long delay) {
    }

    static void setSupportMapFragment(Object fragment, Object map, long delay) {
    }

    static void setYandexMapView(Object mapView, long delay, boolean skipMap) {
    }

    static void drawOverlay(View view, Canvas canvas) {
    }

    static void drawYandexMap(Activity activity, Canvas canvas) {
    }

    static void reset() {
    }
}
