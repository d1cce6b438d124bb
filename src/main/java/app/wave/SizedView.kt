package app.wave

/**
 * Width and height must both be positive before WaveAnimator lays out stickers.
 */
interface SizedView {
    val width: Int
    val height: Int

    fun invalidate()
}
