package ads

import android.content.Context
import androidx.annotation.MainThread

interface AdSource : BannerAd2 {
    val tag: AdTag
    val loader: Loader

    /**
     * Callers in this package pass a null ad together with the error when loading fails.
     */
    interface Loader {
        interface LoadedAd {
            var loadTime: Long
            @MainThread
            fun bind(ad: BannerAd<*>)
            /** Detaches the result from its ad; for most results the same as recycling it. */
            @MainThread
            fun unbind() = recycle()
            /** Releases the result for good; a result that holds no view of its own is recycled. */
            @MainThread
            fun destroy() = recycle()
            @MainThread
            fun recycle()
        }

        /**
         * Holds a numeric code, plus optional exception text.
         */
        class LoadError(val errorCode: Int, val exceptionDetails: String? = null) {
            companion object
        }

        @MainThread
        fun load(ctx: Context, ad: BannerAd<*>, params: AdRequestParams,
                 onLoaded: (LoadedAd?, LoadError?) -> Unit)

        @MainThread
        fun reset()
    }
}
