/*
 * Shows a horizontal, scrollable row of tabs and tracks which one is selected. The tab list comes
 * in through setTabs. Row clicks come back from the view holders into onTabClicked. That method
 * either reports a reselect, or moves the selection, refreshes both affected rows and
 * smooth-scrolls to the tapped tab. The selection is stored only as an index into the adapter's
 * items, and rows read it back through getCurrentTab while binding.
 */
package com.zennolix.android.ui.common.recyclertablayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes as dpToPx
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.metrics2.NetworkConfigs
import com.zennolix.android.ui.common.HeaderSmoothScroller
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

class RecycleTabLayout @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(ctx, attributeSet, defStyle) {
    data class Tab(val title: String, val tag: Any) : MetricsTrackable {
        override val trackingTraits: MetricsTrackingTraits
            get() = NetworkConfigs.altConfig
    }

    var onTabSelected: (Tab, Int) -> Unit = { _, _ -> }
    var onTabReselected: (Tab, Int) -> Unit = { _, _ -> }

    /**
     * -1 means nothing is selected.
     */
    private var currentTabIndex = -1
    private val tabsAdapter = BaseRecyclerAdapter(RecyclerTabBinding(this::onTabClicked, ::getCurrentTab))

    private val scroller = run {
        HeaderSmoothScroller(ctx, context.dpToPx(4))
    }

    init {
        tabsAdapter.setHasStableIds(true)
        setAdapter(tabsAdapter)
        setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }

    private fun onTabClicked(current: Tab, index: Int) {
        if (getCurrentTab() == current) {
            onTabReselected(current, index)
        } else {
            onTabSelected(current, index)

            // The previous index is captured before it is overwritten, so the old row and the new
            // row both rebind and update their selected state.
            currentTabIndex.also {
                currentTabIndex = index
                tabsAdapter.notifyItemChanged(it)
                tabsAdapter.notifyItemChanged(currentTabIndex)
            }
            scroller.targetPosition = index
            layoutManager?.startSmoothScroll(scroller)
        }
    }

    fun setTabs(tabs: List<Tab>, currentTab: Tab? = null) {
        // An explicit currentTab takes priority; otherwise the current selection is kept if the
        // new list still contains it. Example: B selected and new list [A, B, C] gives 1; if B is
        // absent, 0; if the list is empty, -1.
        val foundTab = currentTab ?: this.getCurrentTab()
        currentTabIndex = when {
            foundTab != null && tabs.contains(foundTab) -> {
                tabs.indexOf(foundTab)
            }
            tabs.isNotEmpty() -> 0
            else -> -1
        }
        // The index is set before the items, so rebinding already sees the new selection.
        tabsAdapter.setItems(tabs, true)
    }

    private fun getCurrentTab(): Tab? = tabsAdapter.getItem(currentTabIndex) as? Tab
}
