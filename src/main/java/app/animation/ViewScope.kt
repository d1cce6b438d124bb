/*
 * Turns view property changes into actors. Alpha is interpolated linearly, so going from 0 to 1 at
 * progress 0.5 sets alpha to 0.5.
 */
package app.animation

import android.view.View

class ViewScope(private val targetView: View, private val accumulator: (AnimationActor) -> Unit) {

    fun animateAlpha(from: Float, to: Float) {
        accumulator(createActor { targetView.alpha = from + (to - from) * it })
    }

    fun animateAlphaFromPair(pair: Pair<Float, Float>) {
        animateAlpha(pair.first, pair.second)
    }
}
