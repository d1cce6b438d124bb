/*
 * Coil-based transitions that fade from a target's current drawable to a result's drawable. The
 * factory chooses a crossfade only for successful results that were not served from the memory
 * cache, and otherwise uses the immediate default. The transition builds a CrossfadeDrawable and
 * passes it to the target's success or error callback.
 */
package image3

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.SuccessResult
import coil.request.ImageResult
import coil.request.ErrorResult

class CrossfadeTransition(
    private val target: ImageTarget,
    private val result: ImageResult,
    private val durationMillis: Int,
    private val preferExactIntrinsicSize: Boolean
) : Transition2 {

    init {
        // The check is repeated here because the transition can be constructed without going
        // through the factory.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is false only for a SuccessResult with isPlaceholderCached set. Every other
        // result fades the start drawable.
        val drawable = CrossfadeDrawable(
            start = target.drawable,
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )

        // There is no else branch, so any other ImageResult subtype leaves the target unchanged.
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition2.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, result: ImageResult): Transition2 {
            // Only SuccessResult results that did not come from the memory cache get a crossfade.
            // Everything else falls back to the immediate DEFAULT factory.
            if (result !is SuccessResult) return Transition2.Factory.DEFAULT.create(target, result)
            // A memory-cache hit, such as an image that has already been loaded, is shown at once
            // without a fade.
            if (result.dataSource == DataSource.MEMORY_CACHE) return Transition2.Factory.DEFAULT.create(target, result)

            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Equality depends only on the settings, so two factories with the same duration and flag
         * are interchangeable.
         */
        override fun equals(other: Any?) = this === other || other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize

        /**
         * With the defaults (100, false), the hash is 31 * 100 + 1237 = 4337, because
         * false.hashCode() is 1237 on the JVM.
         */
        override fun hashCode() = 31 * durationMillis + preferExactIntrinsicSize.hashCode()
    }
}
