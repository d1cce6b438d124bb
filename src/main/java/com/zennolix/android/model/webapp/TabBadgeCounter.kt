/*
 * Collects per-tab badge counts from the cart, coupons, cashback and CyraVik sources into one list
 * sorted by slug. The list is pushed through a subject and cached for synchronous reads. The first
 * refreshBadges subscribes to the sources and seeds the counts while `syncing` suppresses
 * publishing, then publishes a single snapshot. After that, every change goes through the
 * badgeCounts map under this object's monitor and then publishBadges, which emits only when the
 * list differs from the last one. Settings checks run again on each event, so a settings change
 * alters filtering without resubscribing.
 */
package com.zennolix.android.model.webapp

import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.cart3.CartRepository
import app.cart5.CyraVikCounter
import cashback.CashbackBadgeInteractor
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.webapp.WebAppTabBadges.Badge
import coupons.BadgeInteractor
import io.reactivex.disposables.CompositeDisposable
import app.navigation.MainTab
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.util.CrashLogger as DebugLog
import app.util.stackTraceString
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class TabBadgeCounter(
    private val configs: Configs,
    private val cartInteractor: CartRepository,
    private val couponsBadgeInteractor: BadgeInteractor,
    private val cashbackBadgeInteractor: CashbackBadgeInteractor,
    private val cyraVikBadgeInteractor: CyraVikCounter,
) : WebAppTabBadges {

    /**
     * Both slugs get the same cart count in updateCartCount, each only while its tab is listed in
     * tabsWithNativeBadges.
     */
    private val cartSlugs = arrayOf(
        MainTab.Cart.slug,
        "@zennolix/shopping-list",
    )

    /**
     * While true, publishBadges returns without emitting, so seeding during the first
     * refreshBadges ends in one emission instead of one per source.
     */
    @Volatile
    private var syncing = false

    /**
     * Lets only the first refreshBadges subscribe to the sources, so repeat calls never stack
     * duplicate subscriptions.
     */
    private val started = AtomicBoolean()
    private val disposables = CompositeDisposable()

    /**
     * Maps tab slug to count, guarded by this object's monitor because every method touching it is
     * synchronized. updateCartCount and applyBadge remove an entry instead of storing zero.
     */
    private val badgeCounts = HashMap<String, Int>()
    private val badgesSubject = PublishSubject.create<List<Badge>>()

    /**
     * Volatile so the badges getter reads the last published list without locking.
     */
    @Volatile
    private var currentBadges: List<Badge> = emptyList()

    private fun hasCartTabs(configs: Configs): Boolean {
        // With no settings, cart tabs and isTabVisible default to present, while usesOwnCartBadge
        // defaults to false.
        val features = configs.getSettings() ?: return true
        return features.tabsWithNativeBadges.any { it in cartSlugs }
    }

    private fun isTabVisible(configs: Configs, tabSlug: String): Boolean {
        val features = configs.getSettings() ?: return true
        return features.tabsWithNativeBadges.contains(tabSlug)
    }

    private fun usesOwnCartBadge(configs: Configs): Boolean {
        val features = configs.getSettings() ?: return false
        return features.nativeOwnBadgeEnabled && features.tabsWithNativeBadges.any { it in cartSlugs }
    }

    private fun isCashbackTabVisible(configs: Configs): Boolean = isTabVisible(configs, "@zennolix/cb")

    private fun isCouponsTabVisible(configs: Configs): Boolean = isTabVisible(configs, "@zennolix/coupons")

    @Synchronized
    private fun publishBadges() {
        if (syncing) return
        // The snapshot is sorted by slug, so equal maps give equal lists whatever the HashMap
        // iteration order. That lets the check below skip repeat emissions.
        val newBadges = ArrayList<Badge>(badgeCounts.size)
        for ((tabSlug, count) in badgeCounts) {
            newBadges.add(Badge(tabSlug, count))
        }
        if (newBadges.size > 1) {
            newBadges.sortWith { a, b -> compareValues(a.tabSlug, b.tabSlug) }
        }
        if (newBadges != currentBadges) {
            currentBadges = newBadges
            badgesSubject.onNext(newBadges)
        }
    }

    @Synchronized
    private fun updateCartCount(count: Int) {
        var changed = false
        for (slug in cartSlugs) {
            // The loop flag is true when a slug was removed or its stored count changed. For
            // example, count 3 with both tabs visible and an empty map stores 3 under both slugs
            // and publishes once, after the loop.
            val newCount = if (count == 0 || !isTabVisible(configs, slug)) {
                badgeCounts.remove(slug) != null
            } else {
                val oldCount = badgeCounts.put(slug, count)
                oldCount != count
            }
            if (newCount) {
                changed = true
            }
        }
        if (changed) {
            publishBadges()
        }
    }

    private fun applyBadge(tabSlug: String, count: Int) {
        if (count == 0) {
            clearBadge(tabSlug)
        } else {
            setBadgeCount(tabSlug, count)
        }
    }

    /**
     * Runs on every refreshBadges, including repeat calls, and starts the coupon and cashback
     * interactors only for visible tabs.
     */
    private fun resetInteractors() {
        if (isCouponsTabVisible(configs)) {
            couponsBadgeInteractor.observeCoupons()
        }
        if (isCashbackTabVisible(configs)) {
            cashbackBadgeInteractor.start()
        }
    }

    private fun subscribeToSources() {
        // This stream only triggers a fresh count() read, and only in the non-own-badge mode. In
        // own-badge mode the CyraVik stream below drives the cart slugs instead.
        disposables.add(
            cartInteractor.observeCount()
                .filter { (!usesOwnCartBadge(configs) && hasCartTabs(configs)) }
                .subscribe { updateCartCount(cartInteractor.count()) }
        )
        disposables.add(
            couponsBadgeInteractor.getBadgeCount()
                .filter { isCouponsTabVisible(configs) }
                .subscribe { applyBadge("@zennolix/coupons", it) }
        )
        disposables.add(
            cashbackBadgeInteractor.badgeCounts
                .filter { isCashbackTabVisible(configs) }
                .subscribe { applyBadge("@zennolix/cb", it) }
        )
        disposables.add(
            cyraVikBadgeInteractor.getCountChanges()
                .filter { usesOwnCartBadge(configs) }
                .subscribe { updateCartCount(it) }
        )
    }

    @WorkerThread
    fun refreshBadges() {
        // Subscriptions are made before the seed reads, so changes during seeding still reach the
        // map. They only publish once syncing is cleared.
        if (started.compareAndSet(false, true)) {
            syncing = true
            subscribeToSources()
            // Seeding errors are only logged, so syncing is still cleared and the snapshot is
            // still published.
            try {
                if (usesOwnCartBadge(configs)) {
                    updateCartCount(cyraVikBadgeInteractor.getCount())
                } else if (hasCartTabs(configs)) {
                    updateCartCount(cartInteractor.count())
                }
                if (isCouponsTabVisible(configs)) {
                    couponsBadgeInteractor.updateCount3().subscribe()
                }
                if (isCashbackTabVisible(configs)) {
                    cashbackBadgeInteractor.updateCountCompletable().subscribe()
                }
            } catch (e: Throwable) {
                if (DebugLog.isLoggingEnabled()) {
                    val trace = stackTraceString(e)
                    Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + trace)
                }
            }
            syncing = false
            publishBadges()
            resetInteractors()
        } else {
            resetInteractors()
        }
    }

    @AnyThread
    override fun clearBadge(tabSlug: String) {
        synchronized(this) {
            if (badgeCounts.remove(tabSlug) != null) {
                publishBadges()
            }
        }
    }

    @AnyThread
    override fun setBadgeCount(tabSlug: String, count: Int) {
        synchronized(this) {
            // put returns null for a new slug, which never equals count, so the first set of a
            // slug always publishes.
            val oldCount = badgeCounts.put(tabSlug, count)
            if (oldCount != count) {
                publishBadges()
            }
        }
    }

    override val badges: List<Badge>
        get() = currentBadges

    /**
     * A PublishSubject replays nothing, so late subscribers should read badges for the current
     * list.
     */
    override fun observeBadges(): Observable<List<Badge>> = badgesSubject
}
