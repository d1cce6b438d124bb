/*
 * Keeps per-process pool usage records and reports them as analytics events. A pool wrapped by
 * track marks its name used on offer, records misses on acquire and drops its record on clear.
 * Each change is written to the repository under this process id on a background task. After the
 * splash screen finishes, each record the repository returns for pid is reported as a not-used or
 * overflow event.
 */
package app.pool

import android.os.Process
import app.analytics.AnalyticsTracker
import app.concurrent.TaskRunner
import app.session2.LaunchState
import kotlin.math.max

class PoolManager(
    private val metrics: AnalyticsTracker,
    private val repo: PoolRepository,
    private val stats: PoolStats,
    private val launchState: LaunchState,
) {
    private val pid: Int = Process.myPid()

    private val entries = HashMap<String, VolatileEntity>()

    /**
     * startWith(Unit) makes one check right away, so reporting also runs if the splash finished
     * before construction; filter drops emissions while it is not finished.
     */
    private val subscription = launchState.getSplashFinishedObservable()
        .startWith(Unit)
        .filter { launchState.isSplashScreenFinished() }
        .share()
        .subscribe {
            TaskRunner.background().post { reportAllEntries() }
        }

    @Synchronized
    private fun updateEntry(configName: String, created: Boolean, capacity: Int) {
        // Copying leaves the stored entry untouched, so the inequality check below can detect
        // whether isUsed or overCount changed.
        val entry = entries[configName]?.copy(isUsed = true) ?: VolatileEntity(configName, isUsed = true)
        if (created) {
            val activeCount = stats.getActiveCount(configName)
            // A miss with fewer active instances than capacity is sent as a not-ready event and is
            // not counted as overflow.
            if (activeCount < capacity) {
                metrics.EventBuilder("TechWebAppPoolNotReady").apply {
                    putParam("WebAppName", configName)
                }.send()
            } else {
                // Remember the largest number of instances created beyond the pool's capacity.
                entry.overCount = max(activeCount - capacity + 1, entry.overCount)
            }
        }
        // The repository is written only on a real change, using a copy so that later mutation of
        // overCount cannot touch the object being saved.
        if (entries[configName] != entry) {
            entries[configName] = entry
            val copy = entry.copy()
            TaskRunner.background().post { repo.saveEntry(pid, copy) }
        }
    }

    @Synchronized
    private fun removeEntry(configName: String) {
        // A name with no entry in this process is neither reported nor deleted.
        val entry = entries.remove(configName) ?: return
        reportEntry(entry)
        TaskRunner.background().post { repo.deleteEntry(pid, configName) }
    }

    @Synchronized
    private fun markUsed(configName: String) {
        // The first offer for a name creates an entry that counts as used only if some instances
        // are already active.
        val entry = entries[configName] ?: VolatileEntity(configName, isUsed = stats.getActiveCount(configName) > 0).also {
            entries[configName] = it
        }

        if (!entry.isUsed) {
            val copy = entry.copy()
            TaskRunner.background().post { repo.saveEntry(pid, copy) }
        }
    }

    /**
     * The two checks are independent, so one record can send both a not-used and an overflow
     * event.
     */
    private fun reportEntry(record: PoolRepository.PoolRecord) {
        if (!record.isUsed) {
            metrics.EventBuilder("TechWebAppPoolNotUsed").apply { putParam("WebAppName", record.configName) }.send()
        }
        if (record.overCount > 0) {
            metrics.EventBuilder("TechWebAppPoolOverflow").apply {
                putParam("WebAppName", record.configName)
                putParam("WebAppPoolOverCount", record.overCount)
                send()
            }
        }
    }

    private fun reportAllEntries() = repo.getEntries(pid).forEach(::reportEntry)

    fun <T : Any> track(pool: ObjectPool<T>): ObjectPool<T> = TrackingPool(pool)

    interface PoolRepository {
        interface PoolRecord {
            val configName: String
            val isUsed: Boolean
            val overCount: Int
        }

        fun getEntries(notInSession: Int): List<PoolRecord>
        fun saveEntry(pid: Int, entry: PoolRecord)

        fun deleteEntry(pid: Int, configName: String)
    }

    /**
     * Only offer, acquire and clear are intercepted; capacity, size and name come straight from
     * delegate.
     */
    private inner class TrackingPool<T : Any>(private val delegate: ObjectPool<T>) : ObjectPool<T> by delegate {
        override fun offer(instance: T): Boolean {
            markUsed(delegate.name)
            return delegate.offer(instance)
        }

        override fun acquire(): T? {
            val instance = delegate.acquire()
            updateEntry(delegate.name, instance == null, delegate.capacity)
            return instance
        }

        override fun clear() {
            removeEntry(delegate.name)
            delegate.clear()
        }
    }

    /**
     * overCount is mutable so updateEntry can raise it on the fresh copy before comparing it with
     * the stored entry.
     */
    private data class VolatileEntity(
        override val configName: String,
        override val isUsed: Boolean = false,
        override var overCount: Int = 0
    ) : PoolRepository.PoolRecord
}
