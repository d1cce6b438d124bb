/*
 * Receives animation progress from 0 to 1, with optional start and end hooks.
 */
package app.animation

import androidx.annotation.FloatRange

interface AnimationActor {

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float)

    fun start() {
    }

    fun end() {
    }
}
