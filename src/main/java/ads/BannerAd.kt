/*
 * Contract for a banner ad that is bound on the main thread to get a loaded ad, then unbound or
 * recycled, and that reports one of three states.
 */
package ads

import android.content.Context
import androidx.annotation.MainThread

import ads.AdSource.Loader.LoadedAd
import com.zennolix.android.model.AbstractScreenParams

interface BannerAd<Content : AdSource> : AdItem<Content>, AdHost {
    val sizeProvider: AdHeightCalculator

    @MainThread
    fun bind(ctx: Context, adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?): LoadedAd?

    @MainThread
    fun unbind()
    val isLoaded: Boolean
    val isRendered: Boolean

    @MainThread
    fun recycle()
    fun getState(): BannerAdState

    enum class BannerAdState {
        Detached, Bound, BoundAndLoaded
    }
}
