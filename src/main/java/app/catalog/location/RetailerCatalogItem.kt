/*
 * Holds one retailer's catalog data and converts it into a CatalogBinding.CatalogItem, merging
 * favorite state from several sources and gating the promo label.
 */
package app.catalog.location

import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.ui.home.CatalogBinding

class RetailerCatalogItem(
    val retailer: Retailer,
    val deepLink: String?,
    private val promoLabel: String?,
    private val isFavorite: Boolean,
    val catalogCoverUrl: String?,
    val nearestShop: NearestShop?,
    val hasCatalogsWithOffers: Boolean,
    val offersLastUpdated: Long?,
    private val catalogSource: CatalogSource?,
    private val isOnline: Boolean,
    private val offersCount: Int,
) {
  fun toCatalogBinding(
      hasBadge: Boolean,
      usePinups: Boolean,
      groupName: String?,
      retailerNum: Int?,
      retailerTab: String?,
      isFavorite: Boolean? = null,
      catalogClickTag: Any? = null
  ): CatalogBinding.CatalogItem {
    // A non-null override replaces the stored flag, and a favorite nearest shop forces true: an
    // override of false with a favorite shop still gives true.
    val isFavoriteItem = (isFavorite ?: this.isFavorite) || nearestShop?.isFavorite == true
    // Promo text appears only when a label exists and pinups are enabled.
    val promoText = if (promoLabel != null && usePinups) promoLabel else null

    // Without a nearest shop, distance is null and isDistanceReal is false; isFromMarket is false
    // for FRONTIER and for a null source.
    return CatalogBinding.CatalogItem(
      retailerInfo = this,
      coverUrl = catalogCoverUrl,
      distance = nearestShop?.distance,
      isEmptyCatalog = !hasCatalogsWithOffers,
      isDistanceReal = nearestShop?.isDistanceReal ?: false,
      hasBadge = hasBadge,
      isFavorite = isFavoriteItem,
      promoLabel = promoText,
      isOnline = isOnline,
      offersCount = offersCount,
      groupName = groupName,
      retailerNum = retailerNum,
      retailerTab = retailerTab,
      clickTag = catalogClickTag,
      isFromMarket = catalogSource == CatalogSource.MARKET
    )
  }
}
