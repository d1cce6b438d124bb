package image3

import androidx.annotation.MainThread
import results.CountdownParams

interface Transition2 {

    /**
     * Callers must run this on the main thread.
     */
    @MainThread
    fun transition()

    interface Factory {

        fun create(target: ImageTarget, result: CountdownParams): Transition2

        companion object {
            /**
             * Applies results immediately, with no animation.
             */
            val DEFAULT: Factory = ImmediateTransition.ImmediateFactory()
        }
    }
}
