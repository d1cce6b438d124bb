package app.catalog.location

import com.zennolix.android.ui.home.CatalogBinding

object BadgedRetailerMapper : CatalogBindingItemFactory {

  override fun createItem(
    retailerInfo: RetailerCatalogItem,
    badgeDelegate: (RetailerCatalogItem) -> Boolean,
  ): CatalogBinding.CatalogItem {
    // Always built with pinups. Only the badge depends on the delegate.
    return retailerInfo.toCatalogBinding(
      hasBadge = badgeDelegate(retailerInfo),
      usePinups = true,
      null,
      null,
      null,
    )
  }

}
