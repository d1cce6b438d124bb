/*
 * A transition contract: a factory builds a transition for a target and a result, and transition,
 * called on the main thread, delivers the drawable.
 */
package image3

import androidx.annotation.MainThread
import coil.request.ImageResult

interface Transition2 {

    @MainThread
    fun transition()

    interface Factory {

        fun create(target: ImageTarget, result: ImageResult): Transition2

        companion object {
            /**
             * CrossfadeFactory falls back to this factory for results it does not fade.
             */
            val DEFAULT: Factory = ImmediateTransition.ImmediateFactory()
        }
    }
}
