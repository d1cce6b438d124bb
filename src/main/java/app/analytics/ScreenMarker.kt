package app.analytics

/**
 * Marks a screen controller; the controllers that implement it add no members of their own.
 */
interface ScreenMarker
