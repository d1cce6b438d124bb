/*
 * Provides builder helpers that turn an integer tween, view invalidation and per-view changes into
 * actors, and passes each one to the accumulator.
 */
package app.animation

import android.view.View
import kotlin.math.roundToInt

class AccumulatorScope(private val accumulator: (AnimationActor) -> Unit) {

    fun animateInt(from: Int, to: Int, target: (Int) -> Unit) {
        // Interpolates linearly and rounds: from 0 to 10 at t = 0.25 gives 2.5, which rounds to 3.
        accumulator(createActor { t -> target((from.toFloat() + (to.toFloat() - from.toFloat()) * t).roundToInt()) })
    }

    fun invalidateViews(vararg views: View) {
        accumulator(createActor { views.forEach { it.invalidate() } })
    }
    
    fun View.animateView(init: ViewScope.() -> Unit) {
        val scope = ViewScope(this, accumulator)
        init(scope)
    }
}
