package app.capture;

/**
 * Touch gesture kinds. Reordering the constants changes their ordinal() values.
 */
public enum GestureType {
    TAP,
    LONG_TAP,
    SWIPE
}
