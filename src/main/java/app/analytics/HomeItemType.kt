/*
 * Maps a home-screen item to the item-type label sent with analytics, by its runtime type. Catalog
 * items and retailer info items share the RetailerCatalog label, and any other object gives null.
 */
package app.analytics

import com.zennolix.android.ui.home.CatalogBinding.CatalogItem
import com.zennolix.android.ui.home.CucumberBinding.CompilationItem
import com.zennolix.android.ui.home.StoryBinding.StoryItem
import com.zennolix.android.ui.home.allshops.MoreShopsBinding.MoreShopsItem
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem

object HomeItemType {
    fun getItemType(item: Any): String? =
        when (item) {
            is CompilationItem -> "SegmentOffers"
            is StoryItem -> "StoryPreview"
            is CatalogItem -> "RetailerCatalog"
            is MoreShopsItem -> "Button"
            is RetailerInfoItem -> "RetailerCatalog"
            else -> null
        }
}
