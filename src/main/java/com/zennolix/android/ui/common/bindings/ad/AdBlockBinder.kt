/*
 * Sizes and styles ad placeholder views, and hands banner items to a single image preloader. Each
 * ad's corner radius is chosen from its content type, layout flag and design template. That radius
 * is stored in the placeholder params together with the height set on the view's layout params.
 * Views and mosaic drawables created here share the one placeholder controller given to the
 * constructor. Loading, cancelling, size lookup and completion observation for a banner item all
 * go through the same preloader instance.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import android.content.res.Resources
import app.drawables.MosaicDrawable
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.picasso.PicassoProvider
import ads.AdLoadListener
import ads.AdGroup
import ads.AdImagePreloader
import ads.AdItem
import ads.BannerAd
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding.AdBannerItem
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderController
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderView
import com.lessy.android.R
import kotlin.Pair
import io.reactivex.Completable

class AdBlockBinder(
    private val resources: Resources,
    picassoProvider: PicassoProvider,
    adsFeedbackPresenter: AdLoadListener,
    private val placeholderController: PlaceholderController
) {

    /**
     * Built once per binder, so load, cancel, size and observe calls for the same item meet the
     * same preloader state.
     */
    private val adsRenderer = AdImagePreloader(picassoProvider, adsFeedbackPresenter)

    // Placeholder corner radius matching the layout the ad is shown in
    private fun cornerRadius(ad: AdItem<*>): Int {
        val content = ad.content
        return when {
            // Both checks must hold: a BannerAd whose content is not AdContent falls through to
            // the later branches and gets 0 unless its content is an AdGroup.
            ad is BannerAd && content is AdContent -> {
                when {
                    // The layout flag takes precedence over the template: with it set, a BIG_2
                    // banner still gets the islands radius, not 16dp.
                    content.adfoxLayout -> resources.getDimenPixels(R.dimen.islandsBlockCornerRadius)
                    else -> when (content.designTemplate) {
                        AdDesignTemplate.BIG_2, AdDesignTemplate.COMPACT_OFFSETS -> resources.dpToPxRes(16)
                        AdDesignTemplate.MAIN_ROUNDED -> resources.dpToPxRes(8)
                        AdDesignTemplate.DIV_TEMPLATE -> resources.getDimenPixels(R.dimen.islandsBlockCornerRadius)
                        else -> 0
                    }
                }
            }
            content is AdGroup -> resources.getDimenPixels(R.dimen.adIslandBannerRadiusOuter)
            else -> 0
        }
    }

    fun bindAdSize(view: PlaceholderView, ad: AdItem<*>) {
        // Other ad kinds keep their current layout size and placeholder params.
        if ((ad is BannerAd)) {
            val res = view.resources
            val sizeProvider = ad.sizeProvider
            val width = sizeProvider.getDefaultHeight(res)
            val height = sizeProvider.getHeightForWidth(res, width)
            applySize(view, ad, width, height)
        }
    }

    fun applySize(view: PlaceholderView, ad: AdItem<*>, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Assigning the params back makes the view request a new layout with the changed size.
        view.layoutParams = layoutParams
        view.setPlaceholderParams(PlaceholderParams.SingleRectParams(cornerRadius(ad), height))
    }

    fun createRoundedPlaceholder(radius: Int): MosaicDrawable = MosaicDrawable(radius).apply {
        setController(placeholderController)
    }

    fun createAdView(viewContext: Context): PlaceholderView = PlaceholderView(viewContext).apply {
        setPlaceholderController(placeholderController)
    }

    fun renderItem(item: AdBannerItem) {
        adsRenderer.cancel(item)
    }

    fun renderItemWithResources(item: AdBannerItem) {
        adsRenderer.load(item, resources)
    }

    fun getItemSize(item: AdBannerItem): Pair<Int, Int>? = adsRenderer.getImageSize(item)

    fun getItemSubscription(item: AdBannerItem): Completable = adsRenderer.observe(item)
}
