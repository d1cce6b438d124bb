/*
 * Wraps a progress lambda as an actor whose start and end hooks do nothing, and creates an
 * AnimatorBuilder set up by a receiver block.
 */
package app.animation

import android.animation.ValueAnimator

fun createActor(block: (Float) -> Unit): AnimationActor {
    return wrapActor(block)
}

fun createAnimator(init: AnimatorBuilder.() -> Unit): ValueAnimator {
    return AnimatorBuilder().apply(init)
}

private fun wrapActor(block: (Float) -> Unit): AnimationActor {
    return object : AnimationActor {

        override fun setProgress(progress: Float) {
            block(progress)
        }
    }
}
