/*
 * Maintains the coupon badge count and publishes it as a stream that skips repeated values. A
 * successful coupon load replaces the stored coupon badges with the campaign keys and re-arms
 * refreshing. requestRefresh then clears those badges once on the scheduler, and later requests
 * are ignored until the next load re-arms it. Every change reads the count back from
 * BadgeRepository and emits it through one subject.
 */
package coupons

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import android.util.Log
import app.data.BadgeRepository
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.dto.Coupons
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

class BadgeInteractor(
    private val scheduler: Scheduler,
    private val badgeRepo: BadgeRepository,
    loadBadgesDelegate: CouponsLoader
) {

    /**
     * Starts armed, so the first requestRefresh clears the badges. compareAndSet lets only one of
     * several concurrent callers schedule the clear.
     */
    private val refreshPending = AtomicBoolean(true)
    private val badgeSubject = PublishSubject.create<Int>()
    /**
     * A PublishSubject keeps no last value, so a subscriber sees only counts published after it
     * subscribes.
     */
    private val badgeCount: Observable<Int> = badgeSubject.distinctUntilChanged()

    private val loadBadgesDelegate: CouponsLoader = loadBadgesDelegate
    private var disposable: Disposable? = null

    fun getBadgeCount(): Observable<Int> {
        return badgeCount
    }

    fun requestRefresh() {
        if (refreshPending.compareAndSet(true, false)) {
            // off the main thread: marking the badges seen writes the app's database, which Room refuses there
            scheduler.scheduleDirect(this::reloadCoupons)
        }
    }

    fun observeCoupons() {
        // Cancels any earlier load so that repeated calls leave a single subscription.
        disposable?.dispose()
        disposable = loadBadgesDelegate.loadCoupons()
            .subscribeOn(scheduler)
            .subscribe(this::onCouponsLoaded, this::logLoadError)
    }

    /**
     * Deferred: the count is read and emitted only when the Completable is subscribed, on the
     * subscriber's thread.
     */
    fun updateCount3(): Completable {
        return Completable.fromAction { publishCount() }
    }

    private fun reloadCoupons() {
        badgeRepo.clearBadges(BadgeRepository.BadgeKind.Coupons)
        publishCount()
    }

    private fun onCouponsLoaded(result: Coupons) {
        badgeRepo.replaceBadges(BadgeRepository.BadgeKind.Coupons, result.campaigns.keys)
        // Re-arms refreshing only after a successful load. A failed load goes to logLoadError and
        // leaves the flag as it was.
        refreshPending.set(true)
        publishCount()
    }

    private fun logLoadError(error: Throwable) {
        if (CrashLogger.isLoggingEnabled()) {
            val info = error.describeThrowable()
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + info)
        }
    }

    private fun publishCount() {
        val count = badgeRepo.getBadgeCount(BadgeRepository.BadgeKind.Coupons)
        // Counts can be published from the caller's thread and from the loader's scheduler, so
        // emissions are serialized.
        synchronized(badgeSubject) {
            badgeSubject.onNext(count)
        }
    }


}
