/*
 * Defines how a screen preloads, shows and binds banner ads, and a factory that builds a manager
 * from per-screen metrics. Every AdManager method except observeAds is marked main-thread, so
 * callers must not invoke them from background threads; observeAds exposes the current ad list as
 * a stream.
 */
package ads

import io.reactivex.Observable
import android.content.Context
import androidx.annotation.MainThread
import ads.AdSource.Loader.LoadedAd
import com.zennolix.android.model.AbstractScreenParams

interface AdManager {

    /**
     * Pass the result of createLoaderMetrics to createManager.
     */
    interface AdManagerFactory {
        fun createManager(loaderMetrics: BannerAdMetrics): AdManager
        fun createLoaderMetrics(screenName: String): BannerAdMetrics
    }

    @MainThread
    fun showAd(
        context: Context,
        ad: BannerAd<*>,
        adScreenParams: AbstractScreenParams?,
        preferableSize: AdPreferableSize?
    )

    @MainThread
    fun preloadAds(
        context: Context,
        ads: Collection<BannerAd<*>>,
        adScreenParams: AbstractScreenParams?
    )

    fun observeAds(): Observable<List<BannerAd<*>>>

    @MainThread
    fun release()

    @MainThread
    fun bindAdView(ad: BannerAd<*>, view: LoadedAd)

    @MainThread
    fun createViewWithSize(
        ctx: Context,
        ad: BannerAd<*>,
        adScreenParams: AbstractScreenParams?,
        preferableSize: AdPreferableSize?
    ): LoadedAd?

    @MainThread
    fun createAdView(ad: BannerAd<*>): LoadedAd?
}
