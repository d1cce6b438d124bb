/*
 * Callbacks and size queries the splash controller needs from its host view.
 */
package app.splash

interface SplashView {
    fun onAnimationsFinished()
    fun onAnimationsCancelled()
    fun getHeight(): Int
    fun getWidth(): Int
    fun invalidate()
}
