/*
 * Exposes PersistentCache operations as Rx types that run on one dedicated worker thread below
 * normal priority, so database calls execute one at a time and not on the subscriber's thread.
 * Nothing runs until the returned Completable, Single or Maybe is subscribed. scheduleCleanup
 * queues one purge of expired entries, to run a minute after its first call.
 */
package webstorage

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.util.PersistentCache
import app.util.createThreadFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class WebStorage2(
    private val db: PersistentCache
) {

    /**
     * Makes only the first scheduleCleanup call schedule the purge; later calls do nothing.
     */
    private val initialized = AtomicBoolean()

    private val scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor(createThreadFactory("worker-EdWebStorage", Thread.NORM_PRIORITY - 1))
    )

    fun deleteAllAsync(): Completable = Completable.fromAction { db.wipe() }.subscribeOn(scheduler)

    fun containsAsync(key: String): Single<Boolean> = Single.fromCallable { db.contains(key) }.subscribeOn(scheduler)

    fun deleteAsync(k: String): Completable = Completable.fromAction { db.remove(k) }.subscribeOn(scheduler)

    /**
     * If db.get returns null, the Maybe completes empty instead of emitting a value.
     */
    fun getAsync(key: String): Maybe<String> = Maybe.fromCallable<String> { db.get(key) }.subscribeOn(scheduler)

    fun getAllAsync(): Single<List<Triple<String, String, Long?>>> = Single.fromCallable { db.getAll() }.subscribeOn(scheduler)

    fun getAllMatchingAsync(pattern: String) : Single<List<Pair<String, String>>> = Single.fromCallable{ db.findByPattern(PersistentCache.escapeLike(pattern)) }.subscribeOn(scheduler)

    fun putAsync(key: String, value: String, ttl: Long?): Single<Boolean> = Single.fromCallable { db.put(key, value, ttl) }.subscribeOn(scheduler)

    fun scheduleCleanup() {
        if (initialized.compareAndSet(false, true)) {
            // Runs once, a minute later, on the same single worker thread, so the purge is queued
            // with the other database operations and never runs alongside them.
            scheduler.scheduleDirect({
                db.deleteExpired()
            }, 1, TimeUnit.MINUTES)
        }
    }
}
