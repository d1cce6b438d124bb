/*
 * Reports a view's size and lets callers request a redraw.
 */
package app.wave

interface SizedView {
    fun getWidth(): Int
    fun getHeight(): Int

    fun invalidate()
}
