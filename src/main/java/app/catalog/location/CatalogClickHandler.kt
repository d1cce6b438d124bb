/*
 * Routes a tap on a catalog tile through the root UI's bottom bar. The item's retailer info picks
 * the target: its own deep link if it has one, otherwise a link to the nearest shop when that shop
 * is a favorite, otherwise a link to the retailer.
 */
package app.catalog.location

import androidx.annotation.MainThread
import deeplinks.DeepLinks
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.zennolix.android.ui.home.CatalogBinding

class CatalogClickHandler {
  @MainThread
  fun handleClick(parentUi: RootUi, item: CatalogBinding.CatalogItem) {
    val deepLink = item.retailerInfo.deepLink
    if (deepLink != null) {
      parentUi.bottomBar.handleUri(DeepLinkUri(deepLink), false, null, null)
      return
    }

    val nearestShop = item.retailerInfo.nearestShop
    val deepLinkToNavigate = when {
      // The comparison with true also proves nearestShop is non-null, so its id can be read; a
      // missing or non-favorite shop falls through to the retailer link.
      nearestShop?.isFavorite == true -> DeepLinks.shopLink(parentUi, nearestShop.id)
      else -> DeepLinks.retailerLink(parentUi, item.retailerInfo.retailer.id)
    }
    parentUi.bottomBar.handleUri(deepLinkToNavigate, false, null, null)
  }
}
