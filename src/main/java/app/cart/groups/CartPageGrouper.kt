/*
 * Splits a flat cart list into tab pages, each keyed by a CartPageItem and mapped to its ordered
 * rows. Items flagged isUser go into one CartItemsSection. All other items are grouped either per
 * retailer, or per segment and per retailer-segment pair. buildPages creates an all-retailers
 * page, and also one page per retailer when there is more than one retailer. collectGroupItems
 * refreshes, sorts, numbers and renders the groups, then adds the user section. groupItems is the
 * entry point and orders the finished pages.
 */
package app.cart.groups

import android.content.res.Resources
import androidx.annotation.WorkerThread
import app.cart.CartItem2
import app.favorites.FavoritesManager
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import com.lessy.android.R

class CartPageGrouper(
    private val time: TimeSource,
    private val resources: Resources,
    favoritesRepository: FavoritesManager,
) {
    private val retailerGroupComparator: Comparator<NewCartBindingFactory> =
        Comparator { v1, v2 -> compareRetailerGroups(favoritesRepository, v1, v2) }
    private val segmentGroupComparator: Comparator<SegmentCartBinder> =
        Comparator { w1, w2 -> compareSegmentGroups(w1, w2) }

    private val itemComparator: Comparator<CartItem2> =
        Comparator { a1, a2 -> compareItems(a1, a2) }

    private val itemKeyComparator: Comparator<CartItem2> =
        Comparator { a1, a2 -> compareItemsByKey(a1, a2) }

    /**
     * Used only for the user section. Unchecked items come before checked ones, and the newer
     * timestamp comes first.
     */
    private val reversedItemComparator: Comparator<CartItem2> =
        Comparator { a1, a2 -> compareExpiredFirst(a1, a2) }

    private val pageItemComparator: Comparator<CartPageItem> =
        Comparator { n1, n2 -> comparePageItems(n1, n2) }

    private fun <Group : TimedCartGroup> buildPages(
        userGroup: CartItemsSection,
        comparator: Comparator<Group>,
        allGroups: Collection<Group>,
        groups: Map<Retailer, Collection<Group>>
    ): Map<CartPageItem, List<Any>> {
        val allRetailers = CartPageItem(null, resources.getString(R.string.cartAllRetailers))
        // With one retailer, or none because every item is a user item, only the all-retailers
        // page is produced.
        return if (groups.size > 1) {
            val result = mutableMapOf<CartPageItem, List<Any>>()
            result[allRetailers] = collectGroupItems(allRetailers, userGroup, comparator, allGroups)
            for ((retailer, group) in groups) {
                // The page is flagged only when every group of that retailer reports
                // isAllAvailable. comparePageItems sorts pages by this flag.
                val isAllExpired = group.all { it.isAllAvailable }
                val page = CartPageItem(retailer.id, retailer.title, isAllExpired)
                result[page] = collectGroupItems(page, userGroup, comparator, group)
            }
            result
        } else {
            mapOf(allRetailers to collectGroupItems(allRetailers, userGroup, comparator, allGroups))
        }
    }

    private fun <Group : TimedCartGroup> collectGroupItems(
        pageItem: CartPageItem,
        userGroup: CartItemsSection,
        comparator: Comparator<Group>,
        groups: Collection<Group>
    ): List<Any> {
        val result = mutableListOf<Any>()
        for (group in groups) {
            group.refresh()
        }
        // Positions are one-based in sorted order. In retailer mode the same group objects appear
        // both on the all-retailers page and on their own page. As a result, refresh and
        // updatePosition run on them again for each page.
        for ((index, group) in groups.sortedWith(comparator).withIndex()) {
            group.updatePosition(index + 1)
            result.addAll(group.buildItems(resources, pageItem))
        }
        // On the all-retailers page the user's own items come first
        if (pageItem.isAllRetailers) {
            // The single user section is rendered again for every page.
            result.addAll(0, userGroup.buildItems(resources, pageItem))
        } else {
            result.addAll(userGroup.buildItems(resources, pageItem))
        }
        return result
    }

    private fun groupByRetailer(items: List<CartItem2>, isShared: Boolean): Map<CartPageItem, List<Any>> {
        val userGroup = CartItemsSection(reversedItemComparator, isShared)
        val retailerGroups = mutableMapOf<Retailer, MutableList<NewCartBindingFactory>>()
        for (item in items) {
            if (item.isUser) {
                userGroup.addItem(item)
                continue
            }
            // Each retailer list holds exactly one group here, so last() is that retailer's group.
            val itemGroup = retailerGroups.getOrPut(item.retailer) {
                mutableListOf(NewCartBindingFactory(time, itemComparator, item.retailer))
            }
            itemGroup.last().addItem(item)
        }
        return buildPages(userGroup, retailerGroupComparator, retailerGroups.values.flatten(), retailerGroups)
    }

    private fun groupBySegment(items: List<CartItem2>, isShared: Boolean): Map<CartPageItem, List<Any>> {
        val userGroup = CartItemsSection(reversedItemComparator, isShared)
        val segmentGroups = HashMap<Segment, SegmentCartBinder>()
        val retailerGroups = mutableMapOf<Retailer, MutableList<SegmentCartBinder>>()
        for (item in items) {
            if (item.isUser) {
                userGroup.addItem(item)
                continue
            }
            // Each non-user item is added to two binders. One is its segment binder across all
            // retailers, which feeds the all-retailers page. The other is the binder for its
            // segment within its retailer, which feeds that retailer's page.
            val segmentGroup = segmentGroups.getOrPut(item.segment2) {
                SegmentCartBinder(time, itemKeyComparator, item.segment2)
            }
            val itemGroup: SegmentCartBinder = retailerGroups.getOrPut(item.retailer) {
                mutableListOf()
            }.firstOrNull { it.segment == item.segment2 } ?: SegmentCartBinder(time, itemKeyComparator, item.segment2).also {
                // The !! holds because getOrPut above has already stored a list under this
                // retailer.
                retailerGroups[item.retailer]!! += it
            }
            segmentGroup.addItem(item)
            itemGroup.addItem(item)
        }
        return buildPages(userGroup, segmentGroupComparator, segmentGroups.values, retailerGroups)
    }

    /**
     * Boolean false sorts before true. Groups that are not all marked come first, and among
     * equals, non-favorite retailers precede favorites.
     */
    private fun compareRetailerGroups(favoritesRepository: FavoritesManager, v1: NewCartBindingFactory, v2: NewCartBindingFactory): Int {
        val favorite1 = favoritesRepository.isFavoriteRetailer(v1.retailer)
        val favorite2 = favoritesRepository.isFavoriteRetailer(v2.retailer)
        if (v1.isAllMarked != v2.isAllMarked) {
            return v1.isAllMarked.compareTo(v2.isAllMarked)
        }
        return favorite1.compareTo(favorite2)
    }

    private fun compareSegmentGroups(w1: SegmentCartBinder, w2: SegmentCartBinder): Int {
        if (w1.isAllMarked != w2.isAllMarked) {
            return w1.isAllMarked.compareTo(w2.isAllMarked)
        }
        // When the marked states are equal, the lower segment orderNum comes first.
        return w1.segment.orderNum.compareTo(w2.segment.orderNum)
    }

    private fun comparePageItems(n1: CartPageItem, n2: CartPageItem): Int {
        // Non-expired pages come before expired ones. ArrayList sorting is stable, so the
        // all-retailers page, which is inserted first and never flagged, stays ahead.
        return n1.isAllItemsExpired.compareTo(n2.isAllItemsExpired)
    }

    /**
     * Items are ordered unchecked first, then by segment orderNum, then by older timestamp.
     * Distinct segments with an equal orderNum compare as 0.
     */
    private fun compareItems(a1: CartItem2, a2: CartItem2): Int {
        return if (a1.isChecked != a2.isChecked) {
            a1.isChecked.compareTo(a2.isChecked)
        } else if (a1.segment2 != a2.segment2) {
            a1.segment2.orderNum.compareTo(a2.segment2.orderNum)
        } else {
            a1.timestamp.compareTo(a2.timestamp)
        }
    }

    private fun compareItemsByKey(a1: CartItem2, a2: CartItem2): Int {
        if (a1.isChecked != a2.isChecked) {
            return a1.isChecked.compareTo(a2.isChecked)
        }
        return a1.timestamp.compareTo(a2.timestamp)
    }

    /**
     * The map is rebuilt in sorted key order; mutableMapOf keeps insertion order. Maps with at
     * most one entry are returned as they are, and keys whose value is null are dropped.
     */
    private fun <K, V> Map<K, V>.sortKeys(comparator: Comparator<K>): Map<K, V> {
        if (size <= 1) return this
        val array = ArrayList<K>(size)
        mapTo(array) { (key, _) -> key }
        array.sortWith(comparator)
        val result = mutableMapOf<K, V>()
        for (key in array) {
            result[key] = get(key) ?: continue
        }
        return result
    }

    /**
     * For example, two unchecked items with timestamps 5 and 9 give 9 first, because the compare
     * result is negated.
     */
    private fun compareExpiredFirst(a1: CartItem2, a2: CartItem2): Int {
        return when {
            a1.isChecked && !a2.isChecked -> 1
            a2.isChecked && !a1.isChecked -> -1
            else -> -a1.timestamp.compareTo(a2.timestamp)
        }
    }

    @WorkerThread
    fun groupItems(items: List<CartItem2>, groupBySegment: Boolean, isShared: Boolean = false): Map<CartPageItem, List<Any>> {
        // Empty input gives an empty map, with no all-retailers page.
        if (items.isEmpty()) return mapOf()
        val groups = if (groupBySegment) this.groupBySegment(items, isShared) else groupByRetailer(items, isShared)
        return groups.sortKeys(pageItemComparator)
    }
}
