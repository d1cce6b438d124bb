/*
 * Common start entry point implemented by the swipe animators here.
 */
package app.swipe

interface SwipeAnimation {
    fun start()
}
