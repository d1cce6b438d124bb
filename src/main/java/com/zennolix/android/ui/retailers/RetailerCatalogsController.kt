/*
 * Runs the retailer catalogs screen: it builds a RetailersUi, reports the screen once when the UI
 * is first attached, and limits block visibility analytics so each pending view or appear flag
 * sends at most one event. The header progress, app bar state and card count live in bundle-backed
 * properties, while the collection list and selected category are set only by create.
 * dispatchAppear sends alias and retailer-info items through consumeVisibilityEvent, which
 * refreshes a shared tag-keyed state map from the UI at most once per timestamp, and then
 * dispatchVisibility binds the action against the recycler's root view.
 */
package com.zennolix.android.ui.retailers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.catalog.location.RetailerCollection
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.FloatProperty
import com.zennolix.android.ui.common.base.IntProperty
import com.zennolix.android.ui.common.base.RecyclerStateController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding.Item as AliasBlockItem
import app.image.getAppComponent
import app.analytics.DeviceIdSource
import app.analytics.AnalyticsTracker as MetricsTracker
import app.retailers.MosaicBlockItem
import navigation.StackEntry
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import app.analytics.blocks.ItemBinding as BlockVisibilityAction

/**
 * Not restored from the bundle: retailers, selectedCategory, visibilityStates and lastTimestamp
 * are plain fields, unlike the bundle-backed properties below.
 */
class RetailerCatalogsController(
    bundle: Bundle = Bundle()
) : RecyclerStateController(bundle), DeviceIdSource {

    override val uiClass = RetailersUi::class.java

    var headerStateProgress by FloatProperty(bundleProvider, 0f)
    var appBarExpandState by BooleanStateDelegate(bundleProvider, true)
    /**
     * Defaults to 15 and is handed to both the metrics call and the adsSettings update on first
     * attach.
     */
    var cardCountPerType by IntProperty(bundleProvider, 15)

    /**
     * Stays null unless create sets it, and when null the adsSettings update in attachUi is
     * skipped.
     */
    private var retailers: List<RetailerCollection>? = null
    private var selectedCategory: String? = null
    /**
     * Built lazily on the first consumeVisibilityEvent call and then reused, keyed by item tag.
     */
    private var visibilityStates: HashMap<String, VisibilityState>? = null
    /**
     * Starts at 0, so the first event with any other timestamp triggers a refresh.
     */
    private var lastTimestamp = 0L

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseController {
        return RetailersUi(this, stackEntry, parentUi, inflater)
    }

    override fun attachUi(activity: Activity, ui: BaseScreen, isFirstAttach: Boolean) {
        super.attachUi(activity, ui, isFirstAttach)
        // Reporting is limited to the first attach, so later attaches of the same controller send
        // no repeat screen event.
        if (isFirstAttach) {
            activity.getAppComponent().metrics.onRetailersScreenShown(retailers, selectedCategory, cardCountPerType)
            // the screen's presenter lists the collections it was opened with, scrolled to the chosen one
            retailers?.let { activity.getAppComponent().adsSettings.updateRetailers(it, selectedCategory.orEmpty(), cardCountPerType) }
        }
    }

    /**
     * Filled in by ui.updateVisibleStates; the two flags are read and cleared here, and the
     * positions are not read in this class.
     */
    class VisibilityState {
        var headerVisible = false
        var retailerVisible = false
        var headerPos = 0
        var retailerPos = 0
    }

    private fun dispatchVisibility(
        tracker: MetricsTracker,
        ui: RetailersUi,
        item: MosaicBlockItem,
        timestamp: Long,
        action: BlockVisibilityAction
    ) {
        // The recycler's root view is the view passed to the action, along with the item's own
        // position.
        val view = ui.viewBinding.recycler.root
        action.bind(tracker, ui, item, view, item.position, timestamp, null)
    }

    // States are refreshed from the UI once per timestamp; each pending flag is consumed once.
    private fun consumeVisibilityEvent(ui: RetailersUi, tag: String, timestamp: Long, visibilityAction: BlockVisibilityAction): Boolean {
        // Creates the map on the first call and keeps it, so state carries across events.
        val states = visibilityStates ?: HashMap<String, VisibilityState>().also { visibilityStates = it }
        // Example: two items reported with timestamp 100 cause one refresh, and a third item at
        // 101 refreshes again.
        if (lastTimestamp != timestamp) {
            lastTimestamp = timestamp
            ui.updateVisibleStates(states)
        }
        // A tag the refresh did not fill gets an all-false state, so it yields false.
        val item = states.getOrPut(tag) { VisibilityState() }
        // BlockViewAction consumes headerVisible and BlockAppearAction consumes retailerVisible,
        // while any other action falls through to false.
        when (visibilityAction) {
            is BlockViewAction -> if (item.headerVisible) {
                item.headerVisible = false
                return true
            }
            is BlockAppearAction -> if (item.retailerVisible) {
                item.retailerVisible = false
                return true
            }
        }
        return false
    }

    /**
     * Items of any other type are ignored and send nothing.
     */
    fun dispatchAppear(metrics: MetricsTracker, ui: RetailersUi, item: Any, timestamp: Long, visibilityAction: BlockVisibilityAction) {
        when (item) {
            is AliasBlockItem -> {
                if (consumeVisibilityEvent(ui, item.tag, timestamp, visibilityAction)) {
                    dispatchVisibility(metrics, ui, item.mosaicItem, timestamp, visibilityAction)
                }
            }
            is RetailerInfoItem -> {
                if (consumeVisibilityEvent(ui, item.tag, timestamp, visibilityAction)) {
                    dispatchVisibility(metrics, ui, item.mosaicItem, timestamp, visibilityAction)
                }
            }
        }
    }

    /**
     * Returns the same constant id whatever context is passed.
     */
    override fun getDeviceId(appContext: Context): String {
        return "RetailerCatalogsScreenAppear"
    }

    override fun requestDeviceId(appContext: Context, builder: MetricsTracker.EventBuilder) {
        builder.putScreenName("RetailerCatalogsScreen")
    }

    companion object {
        /**
         * selectedCategory may be null, and attachUi turns it into an empty string for
         * adsSettings, while the bundle-backed properties keep their defaults.
         */
        fun create(retailersCollection: List<RetailerCollection>, selectedCategory: String?) = RetailerCatalogsController().apply {
            retailers = retailersCollection
            this.selectedCategory = selectedCategory
        }
    }
}
