/*
 * Builds ad items from cached banners and places them among list items using a screen filter.
 * buildSlides counts the positions the filter accepts and keeps the banners the filter allows for
 * that count. It then expands each kept banner into one item per offset in the banner's position
 * range. create makes a loadable item when the content is an ad source and a plain content item
 * otherwise. It turns a group into a banner item holding one item per child banner.
 */
package ads

import app.build.AppFlags
import promo.PromoCache
import app.util.UuidGenerator
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding.AdBannerItem
import com.zennolix.android.ui.common.bindings.ad.HiddenAdBinding

class AdItemFactory(
    private val loader: AdManager,
    private val adRepo: PromoCache,
) {
    /**
     * Created on first use and shared by every loadable ad this factory builds.
     */
    private val defaultScreenConfig = lazy { UuidGenerator(UuidGenerator.currentSeed()) }

    fun buildSlides(screenConfig: AdFilter, items: Collection<Any>): List<AdItem<*>> {
        val before = countBefore(screenConfig, items)
        return adRepo.getOtherBanners().mapNotNull { ad ->
            if (!screenConfig.acceptsAdWithItemsCount(ad, before)) return@mapNotNull null
            // One banner can yield several items: a range of three offsets gives three items for
            // the same banner.
            val offsetRange = ad.position.createRange(before)
            offsetRange.map { offset ->
                create(ad, offset)
            }
        }.flatten()
    }

    // Counts the items after which an ad may be inserted
    private fun countBefore(screenConfig: AdFilter, items: Collection<Any>): Int {
        return items.withIndex().count { (index, item) ->
            screenConfig.acceptsItem(index, item)
        }
    }

    fun merge(items: List<Any>, ads: Collection<PositionedAd>, screenConfig: AdFilter): List<Any> {
        return PositionedAd.mergeAds(items, ads, { position, item ->
            screenConfig.acceptsItem(position, item)
        }) { item ->
            screenConfig.acceptsAd(item)
        }
    }

    fun create(item: BannerAdItem, offset: Int): AdItem<*> {
        fun internalCreate(item: BannerAdItem, offset: Int, slidePos: Int): AdItem<*> {
            // In dev builds each item is also wrapped together with its banner item.
            var ad: AdItem<*> = when (val content = item.content) {
                is AdSource -> {
                    if (AppFlags.IS_DEV) {
                        AdWrapper.wrapLoadableAd(
                            BannerAdImpl(
                                item, offset, slidePos, loader, content, getDefaultScreenConfig()
                            ), item
                        )
                    } else {
                        BannerAdImpl(item, offset, slidePos, loader, content, getDefaultScreenConfig())
                    }
                }
                else -> {
                    if (AppFlags.IS_DEV) {
                        AdWrapper.wrapAd(
                            ContentAdItem(item, content, offset, slidePos), item
                        )
                    } else {
                        ContentAdItem(item, content, offset, slidePos)
                    }
                }
            }
            // Hidden content gets an extra AdWrapper2 layer, applied after any dev wrapping.
            return when (item.content) {
                is HiddenAdBinding.HiddenAdContent -> AdWrapper2(ad)
                else -> ad
            }
        }

        val content = item.content
        // A group yields an outer item with slide position -1 plus one item per child banner,
        // whose slide position is its index. All of them share the same offset.
        return if (content is AdGroup) {
            AdBannerItem(
                internalCreate(item, offset, -1),
                content.items.mapIndexed { index, bannerAdItem ->
                    internalCreate(bannerAdItem, offset, index)
                }
            )
        } else {
            internalCreate(item, offset, -1)
        }
    }

    private fun getDefaultScreenConfig(): UuidGenerator {
        return defaultScreenConfig.value
    }
}
