/*
 * Passes an ad load to a subclass only when the ad's content is an instance of the class its tag
 * declares. Otherwise it logs an error and sends the callback a load error, and the subclass is
 * never called. Subclasses implement loadContent and receive the ad already cast to their content
 * type.
 */
package ads

import android.content.Context
import androidx.annotation.MainThread
import app.util.CrashLogger

abstract class AdContentLoader <Content : AdSource>(
    open val tag: AdTag,
) : AdSource.Loader {
    @MainThread
    override fun load(ctx: Context, ad: BannerAd<*>, params: AdRequestParams, onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit) {
        val content = ad.content
        // The cast below depends on this runtime check against the tag's content class, not on the
        // generic parameter.
        if (tag.contentClass.isInstance(content)) {
            fun logLoading() {
                CrashLogger.d("ads-load $ad${if (ad.isClickable()) ":${ad.getSlidePosition()}" else ""} $content")
            }

            logLoading()
            loadContent(ctx, ad as BannerAd<Content>, params, onLoaded)
        } else {
            fun logBadContent() {
                CrashLogger.e("ads-load unexpected content ${content.javaClass.name}")
            }
            
            logBadContent()
            // The callback gets no loaded ad and a fixed error code.
            onLoaded(null, AdSource.Loader.LoadError(100500))
        }
    }

    @MainThread
    abstract fun loadContent(ctx: Context, ad: BannerAd<out Content>, params: AdRequestParams, onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit)
}
