/*
 * An animator whose configure block adds actors through an AccumulatorScope bound to accumulate.
 */
package app.animation

class AnimatorBuilder : ActorAnimator() {

    fun configure(init: AccumulatorScope.() -> Unit) {
        init(AccumulatorScope(accumulator = ::accumulate))
    }
}
