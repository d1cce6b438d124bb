package ixbelia.splash

/**
 * A point on the splash view, in pixels.
 */
class LogoPosition(val x: Float, val y: Float)
