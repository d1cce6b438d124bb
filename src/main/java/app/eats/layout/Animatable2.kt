/*
 * Contract for objects whose animating state can be switched on or off.
 */
package app.eats.layout

interface Animatable2 {
    fun setAnimating(animating: Boolean)
}
