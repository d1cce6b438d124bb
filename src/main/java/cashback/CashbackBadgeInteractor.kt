/*
 * Keeps a count of cashback badges and publishes it to observers. start loads campaigns on the
 * given scheduler, stores their non-blank hex ids as the cashback badge set, and emits the
 * resulting count. scheduleRefresh clears that set and emits the count again on a single
 * background thread. The refreshPending flag allows one such refresh until a load with ids re-arms
 * it.
 */
package cashback

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import android.util.Log
import app.data.BadgeRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import app.util.CrashLogger
import app.util.describeThrowable
import io.reactivex.schedulers.Schedulers

class CashbackBadgeInteractor(
    private val scheduler: Scheduler,
    private val badgeRepo: BadgeRepository,
    private val loadBadgesDelegate: CampaignsLoader
) {

    /**
     * Starts true, so the first scheduleRefresh runs. Each later one waits until applyCampaigns
     * sets the flag again.
     */
    private val refreshPending = AtomicBoolean(true)
    private val badgeSubject: PublishSubject<Int> = PublishSubject.create()
    private var subscription: Disposable? = null

    val badgeCounts: Observable<Int>

    init {
        // Repeated equal counts are not re-emitted. Because this is a PublishSubject, a new
        // subscriber sees nothing until the next change.
        badgeCounts = badgeSubject.distinctUntilChanged()
    }

    fun scheduleRefresh() {
        if (refreshPending.compareAndSet(true, false)) {
            Schedulers.single().scheduleDirect {
                resetAndUpdate()
            }
        }
    }

    fun start() {
        // Any earlier load is disposed first, so only the latest request's result is applied.
        if (subscription != null) {
            subscription!!.dispose()
        }
        subscription = loadBadgesDelegate.loadCampaigns()
            .subscribeOn(scheduler)
            .subscribe(
                { onCampaignsLoaded(it) },
                { e -> logError(e) }
            )
    }

    /**
     * The count is read only when the Completable is subscribed, not when it is created.
     */
    fun updateCountCompletable(): io.reactivex.Completable {
        return io.reactivex.Completable.fromAction { this.updateCountAction() }
    }

    private fun resetAndUpdate() {
        badgeRepo.clearBadges(BadgeRepository.BadgeKind.Cashback)
        updateCount()
    }

    private fun updateCountAction() {
        updateCount()
    }

    private fun onCampaignsLoaded(campaigns: com.zennolix.protobuf.cb.v2.Campaigns) {
        applyCampaigns(campaigns)
    }

    private fun logError(e: Throwable) {
        if (CrashLogger.isReportingEnabled()) {
            val desc = e.describeThrowable()
            Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + desc)
        }
    }

    private fun applyCampaigns(campaigns: com.zennolix.protobuf.cb.v2.Campaigns) {
        // A null campaign list leaves the stored badges and the flag untouched.
        val campaignsList = campaigns.campaigns ?: return
        val ids = HashSet<String>()
        for (campaign in campaignsList) {
            val id = campaign.id
            val idText = id?.hex()
            // Null or blank ids are skipped, and the HashSet merges duplicates. For example, ids
            // "ab", "ab" and "" give one badge.
            val validId = if (idText.isNullOrBlank()) {
                null
            } else {
                idText
            }
            if (validId != null) {
                ids.add(validId)
            }
        }
        // If no id is valid, the existing badges stay and no count is emitted.
        if (ids.isNotEmpty()) {
            badgeRepo.replaceBadges(BadgeRepository.BadgeKind.Cashback, ids)
            refreshPending.set(true)
            updateCount()
        }
    }

    private fun updateCount() {
        val count = badgeRepo.getBadgeCount(BadgeRepository.BadgeKind.Cashback)
        badgeSubject.onNext(count)
    }
}
