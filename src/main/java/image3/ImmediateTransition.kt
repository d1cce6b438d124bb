/*
 * A transition that passes the result's drawable straight to the target with no animation. Its
 * factory serves as Transition2's DEFAULT.
 */
package image3

import coil.request.SuccessResult
import coil.request.ImageResult
import coil.request.ErrorResult

class ImmediateTransition(
    private val target: ImageTarget,
    private val result: ImageResult
) : Transition2 {

    override fun transition() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class ImmediateFactory : Transition2.Factory {

        override fun create(target: ImageTarget, result: ImageResult): Transition2 =
            ImmediateTransition(target, result)

        /**
         * The factory holds no state, so all instances are equal, and a class-based hashCode stays
         * consistent with that equality.
         */
        override fun equals(other: Any?) = other is ImmediateFactory

        override fun hashCode() = ImmediateFactory::class.java.hashCode()
    }
}
