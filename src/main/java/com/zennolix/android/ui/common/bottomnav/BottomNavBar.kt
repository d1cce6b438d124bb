/*
 * Builds a horizontal bar of equally weighted tab views from BottomNavTab items, tracks the
 * selected tab and shows per-tab badge counts. setTabs rebuilds every holder and then subscribes
 * to their clicks. A click calls onTabSelect or onTabReselect, then marks the tab selected, which
 * rebinds all holders. Each holder caches its last selected flag, so only a change restyles title
 * and icon, while badges update on every bind. Badge counts are kept in a map keyed by slug, which
 * setTabs carries over for slugs that are still present.
 */
package com.zennolix.android.ui.common.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.SimpleArrayMap
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.image.applyTextStyle
import app.image.getScreenWidth
import app.image.inflate
import app.image.pxToDp
import app.image.setHiddenOrGone
import app.image.setVisibleOrHidden
import app.navigation.FontWeight
import com.zennolix.android.databinding.BottomNavTabBinding
import com.zennolix.android.model.webapp.WebAppTabBadges
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.RouterTabStack
import rx.view.RxView
import com.lessy.android.R
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BottomNavBar(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {
    /**
     * Compared by identity, so an equal but different tab instance counts as another tab.
     */
    private var selectedTab: BottomNavTab? = null

    private val tabHolders = mutableListOf<TabViewHolder>()
    private val disposables = CompositeDisposable()
    /**
     * Maps slug to count; a key with a null value means the badge is cleared but the slug is still
     * known.
     */
    private var badgeCounts = SimpleArrayMap<String, Int?>()

    val hasTabs: Boolean
        get() = tabHolders.isNotEmpty()

    var onTabSelect: (BottomNavTab) -> Unit = NoOpTabSelectListener
    var onTabReselect: (BottomNavTab) -> Unit = NoOpTabReselectListener

    private fun selectTab(tab: BottomNavTab) {
        if (selectedTab !== tab) {
            selectedTab = tab
            refreshTabs()
        }
    }

    /**
     * Returns the bar to empty: views, holders, badge counts and click subscriptions are all
     * dropped, and clear leaves the disposable container usable for a later subscribe.
     */
    fun reset() {
        selectedTab = null
        removeAllViews()
        tabHolders.clear()
        badgeCounts = SimpleArrayMap()
        unsubscribeTabClicks()
    }

    fun setTabs(tabs: Collection<BottomNavTab>) {
        // Labels are hidden only when there are more than five tabs on a screen narrower than 360
        // dp, so six tabs on a 340 dp screen show icons only, while five tabs always keep labels.
        val hideLabels = with(context.resources) { tabs.size > 5 && pxToDp(getScreenWidth()) < 360 }

        selectedTab = null
        removeAllViews()
        tabHolders.clear()
        val prevBadgeCounts = badgeCounts
        badgeCounts = SimpleArrayMap(tabs.size)

        tabs.forEach { tab ->
            val view = context.inflate(R.layout.bottom_nav_tab)
            val holder = TabViewHolder(view, tab, hideLabels)
            tabHolders.add(holder)
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            addView(holder.binding.root, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply { weight = 1f })

            // Restore badge counts of tabs that were present before
            prevBadgeCounts[tab.slug]?.let { badgeCounts.put(tab.slug, it) }
            // Runs after the badge restore so the restored count shows at once; no tab is selected
            // yet.
            holder.bind()
        }
        subscribeTabClicks()
    }

    fun subscribeTabClicks() {
        // Clearing first keeps a repeated call from adding a second subscription per tab.
        unsubscribeTabClicks()
        tabHolders.forEach {
            disposables.add(it.tabClicks())
        }
    }

    fun unsubscribeTabClicks() {
        disposables.clear()
    }

    fun refreshTabs() {
        tabHolders.forEach {
            it.bind()
        }
    }

    fun selectTabBySlug(tabSlug: String) {
        // An unknown slug, or the one already selected, leaves the selection unchanged.
        if (selectedTab?.slug != tabSlug) {
            tabHolders.firstOrNull { it.tab.slug == tabSlug }?.let { selectTab(it.tab) }
        }
    }

    fun setBadgeCounts(badges: Collection<WebAppTabBadges.Badge>) {
        // Values are set to null rather than removed, so every known slug stays in the map;
        // nothing is redrawn here, and the views change only on the next refreshTabs or selection
        // change.
        for (i in 0..badgeCounts.size() - 1) {
            badgeCounts.setValueAt(i, null)
        }
        badges.forEach { badge ->
            badgeCounts.put(badge.tabSlug, badge.badgeCount)
        }
    }

    private inner class TabViewHolder(
        view: View,
        val tab: BottomNavTab,
        private val hideLabels: Boolean
    ) {
        val binding = BottomNavTabBinding.bind(view)
        private var cachedSelected: Boolean? = null

        init {
            binding.textTabTitle.text = tab.title
        }

        fun bind() {
            val selected = tab === selectedTab
            // cachedSelected starts as null, so the first bind always applies the style.
            if (selected != cachedSelected) {
                if (hideLabels) {
                    // Icon only: hide the title and drop the icon's top margin
                    binding.textTabTitle.setHiddenOrGone(false)
                    binding.imageTabIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 0
                    }
                } else {
                    binding.textTabTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (selected) R.color.textLightBgPrimary else R.color.textLightBgSecondary
                        )
                    )
                }
                binding.textTabTitle.applyTextStyle(
                    when ((tab.stack as? CalibratorTabStack)?.fontWeight) {
                        FontWeight.MEDIUM -> R.style.BottomNavTab_Medium
                        FontWeight.BOLD -> R.style.BottomNavTab_Bold
                        else -> R.style.BottomNavTab_Regular
                    }
                )
                with(tab) {
                    if (selected) {
                        applyActiveStyle(binding.imageTabIcon)
                    } else {
                        applyInactiveStyle(binding.imageTabIcon)
                    }
                }
                cachedSelected = selected
            }

            val badgeCount = badgeCounts[tab.slug]
            // The selected tab never shows its badge.
            val hasBadge = !selected && badgeCount != null
            binding.textTabBadge.setVisibleOrHidden(hasBadge)
            if (badgeCount != null) {
                // Counts above 99 are capped in the text, so 150 shows as 99; with a null count
                // the old text stays, but the badge is hidden.
                binding.textTabBadge.text = if (badgeCount > 99) "99" else badgeCount.toString()
            }
        }

        fun tabClicks(): Disposable {
            // throttleFirst lets the first click through and drops further clicks for 200 ms,
            // timed on the main thread.
            return RxView.clicks(binding.root)
                .throttleFirst(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    // The handlers run before selectTab, so they still see the previous selection.
                    if (tab === selectedTab) {
                        onTabReselect(tab)
                    } else {
                        onTabSelect(tab)
                    }
                    selectTab(tab)
                }
        }
    }

    /**
     * A tab supplies its own slug, title, navigation stack and icon styling for the selected and
     * unselected states.
     */
    interface BottomNavTab {
        val slug: String
        val title: String
        val stack: RouterTabStack
        fun applyActiveStyle(imageView: ImageView)
        fun applyInactiveStyle(imageView: ImageView)
    }
}
