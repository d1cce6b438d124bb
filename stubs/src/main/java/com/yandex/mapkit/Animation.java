// Stand-in for the map SDK (not rebuilt: no tiles are drawn); the map keeps its camera, objects and listeners.
package com.yandex.mapkit;

/** How a camera move is animated; moves here take effect at once. */
public final class Animation {
    public enum Type {
        SMOOTH,
        LINEAR
    }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Type getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }
}
