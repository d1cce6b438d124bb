/*
 * Adds analytics parameters that describe a home-screen item to an event builder, choosing them by
 * the item's runtime type. putItem is the only public entry point. It sends each known item class
 * to its own private helper, and it adds tab parameters separately whenever the item is an
 * AllShopsItem.
 */
package app.analytics

import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.home.CatalogBinding.CatalogItem
import com.zennolix.android.ui.home.CucumberBinding.CompilationItem
import com.zennolix.android.ui.home.StoryBinding.StoryItem
import com.zennolix.android.ui.home.allshops.AllShopsItem
import com.zennolix.android.ui.home.allshops.MoreShopsBinding.MoreShopsItem
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem

object HomeAnalyticsParams {
    private fun putShowAll(eventBuilder: AnalyticsTracker.EventBuilder) {
        eventBuilder.putSlug("ShowAll")
    }

    private fun putTab(eventBuilder: AnalyticsTracker.EventBuilder, tab: AllShopsItem) {
        eventBuilder.putParam("TabName", tab.tag)
        // The position is sent one-based, so a tab at position 0 is reported as TabPosition 1.
        eventBuilder.putParam("TabPosition", tab.position + 1)
    }

    private fun putCatalog(eventBuilder: AnalyticsTracker.EventBuilder, catalog: CatalogItem) {
        eventBuilder.putRetailerId(catalog.retailerInfo.retailer.id.uuidToString())
        eventBuilder.putParam("HasBadge", catalog.hasBadge)
        eventBuilder.putDistance(catalog.distance)
    }

    private fun putRetailer(eventBuilder: AnalyticsTracker.EventBuilder, item: RetailerInfoItem) {
        eventBuilder.putRetailerId(item.retailerInfo.retailer.id.uuidToString())
        eventBuilder.putXPosition(item.column)
        eventBuilder.putPositionIndex(item.row)
    }

    private fun putStory(eventBuilder: AnalyticsTracker.EventBuilder, storyItem: StoryItem) {
        eventBuilder.putParam("StoryName", storyItem.story.slug)
        eventBuilder.putParam("IsNewStory", storyItem.story.isWithBorder)
    }

    /**
     * An item of none of the listed types adds nothing here. The AllShopsItem check runs after the
     * when, so an item that matches a branch and is also an AllShopsItem gets both sets of
     * parameters.
     */
    fun putItem(builder: AnalyticsTracker.EventBuilder, item: Any) {
        when (item) {
            is CompilationItem -> putCucumber(builder, item)
            is CatalogItem -> putCatalog(builder, item)
            is StoryItem -> putStory(builder, item)
            is MoreShopsItem -> putShowAll(builder)
            is RetailerInfoItem -> putRetailer(builder, item)
        }
        (item as? AllShopsItem)?.let { putTab(builder, it) }
    }

    private fun putCucumber(
        eventBuilder: AnalyticsTracker.EventBuilder,
        cucumberItem: CompilationItem
    ) {
        eventBuilder.putParam("SegmentUUID", cucumberItem.compilation.id.uuidToString())
    }
}
