// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit.map;

import android.graphics.PointF;
import android.graphics.Rect;

/** How a placemark's icon is placed; a null field keeps its default. */
public final class IconStyle {
    private final PointF anchor;
    private final String rotationType;
    private final Float zIndex;
    private final Boolean flat;
    private final Boolean visible;
    private final Float scale;
    private final Rect tappableArea;

    public IconStyle() {
        this(null, null, null, null, null, null, null);
    }

    public IconStyle(PointF anchor, String rotationType, Float zIndex, Boolean flat, Boolean visible, Float scale, Rect tappableArea) {
        this.anchor = anchor;
        this.rotationType = rotationType;
        this.zIndex = zIndex;
        this.flat = flat;
        this.visible = visible;
        this.scale = scale;
        this.tappableArea = tappableArea;
    }
}
