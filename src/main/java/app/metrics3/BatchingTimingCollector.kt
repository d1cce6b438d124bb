/*
 * Buffers timing samples in memory and writes them to SampleStorage in batches on RxJava's single
 * scheduler. Each record call turns one measurement into three named samples and arranges a flush
 * about a second later unless one is already pending. The flush swaps the buffer out under the
 * storage lock and inserts the old list outside it. loadStats and clearAsync use the same
 * scheduler. buildStats splits stored names back by suffix and groups them per method.
 */
package app.metrics3

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.EnumMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class BatchingTimingCollector(
    private val storage: SampleStorage
) : TimingCollector {

    /**
     * Guarded by the storage monitor. A flush replaces the list instead of clearing it, so the old
     * list can be written without holding the lock.
     */
    private var pendingSamples = ArrayList<SampleStorage.Sample>()
    private var flushTask: Disposable? = null
    private val flushRunnable: Runnable = Runnable {
        flushPending()
    }

    private fun flushPending() {
        // Swapping under the lock means records that arrive during the database insert go into the
        // fresh list.
        val postponedSamples = synchronized(storage) {
            val result = pendingSamples
            pendingSamples = ArrayList()
            result
        }

        // Skips the database when nothing was buffered.
        if (postponedSamples.isNotEmpty()) {
            storage.insertSamples(postponedSamples)
        }
    }

    private fun clearStorage() {
        storage.clear()
    }

    private fun buildStats(): List<MethodStats> {
        // A TreeMap, so the returned stats are sorted by method name.
        val sampleSummariesByMethodName = TreeMap<String, EnumMap<SampleKind, SampleStorage.SampleSummary>>()
        storage.loadSummaries().forEach { entry ->
            val fullSampleName = entry.first
            val methodSummary = entry.second
            val sampleKind: SampleKind
            // Every stored name must end in one of the three suffixes. Any other name throws
            // IllegalStateException and fails the loadStats Single.
            if (fullSampleName.endsWith(SampleKind.Handler.suffix)) {
                sampleKind = SampleKind.Handler
            } else if (fullSampleName.endsWith(SampleKind.Bridge.suffix)) {
                sampleKind = SampleKind.Bridge
            } else if (fullSampleName.endsWith(SampleKind.Total.suffix)) {
                sampleKind = SampleKind.Total
            } else {
                throw IllegalStateException()
            }

            // For example, "getUser.eval" matches Bridge and drops 5 characters, giving the method
            // "getUser".
            val methodName = fullSampleName.dropLast(sampleKind.suffix.length)
            val stats = sampleSummariesByMethodName.getOrPut(methodName) {
                EnumMap(SampleKind::class.java)
            }
            stats[sampleKind] = methodSummary
        }

        return sampleSummariesByMethodName.mapNotNull { entry ->
            val methodName = entry.key
            val stats = entry.value
            val handler = stats[SampleKind.Handler]
            val bridge = stats[SampleKind.Bridge]
            val total = stats[SampleKind.Total]
            // A method missing any of the three kinds is left out of the result.
            if (handler != null && bridge != null && total != null) {
                MethodStats(methodName, handler, bridge, total)
            } else {
                null
            }
        }
    }

    private fun createSample(method: String, durationMillis: Long, sampleKind: SampleKind): SampleStorage.Sample {
        return SampleStorage.Sample(method + sampleKind.suffix, durationMillis)
    }

    override fun record(method: String, handlerMillis: Long, bridgeMillis: Long) {
        val sumMillis = handlerMillis + bridgeMillis
        synchronized(storage) {
            // A null flushTask makes the comparison null != false, which is true, so the first
            // record always schedules a flush.
            val scheduleFlush = if (flushTask?.isDisposed != false) {
                // задания на сброс ещё не было или оно уже выполнено
                true
            } else if (pendingSamples.isNotEmpty()) {
                // уже тикает задание на сброс ещё не отложенных данных
                false
            } else {
                // все данные уже сброшены при обработке задания на сброс
                true
            }
            // Three rows per call: record("m", 5, 7) adds m.handler=5, m.eval=7 and m.total=12.
            pendingSamples.add(createSample(method, handlerMillis, SampleKind.Handler))
            pendingSamples.add(createSample(method, bridgeMillis, SampleKind.Bridge))
            pendingSamples.add(createSample(method, sumMillis, SampleKind.Total))
            if (scheduleFlush) {
                // Schedulers.single() is one thread, so flushes, loads and clears run one at a
                // time in submission order.
                flushTask = Schedulers.single().scheduleDirect(flushRunnable, 1L, TimeUnit.SECONDS)
            }
        }
    }

    fun clearAsync(): io.reactivex.Completable {
        // Only stored rows are deleted. Samples still in pendingSamples stay there and are written
        // by the next flush.
        return io.reactivex.Completable.fromAction { clearStorage() }.subscribeOn(Schedulers.single())
    }

    fun loadStats(): Single<List<MethodStats>> {
        return Single.fromCallable { buildStats() }.subscribeOn(Schedulers.single())
    }

    /**
     * buildStats relies on these suffixes to split names. Changing one makes rows already stored
     * under the old suffix fail buildStats until storage is cleared.
     */
    private enum class SampleKind(val suffix: String) {
        Handler(".handler"),
        Bridge(".eval"),
        Total(".total")
    }

    class MethodStats(
        val method: String,
        val handler: SampleStorage.SampleSummary,
        val bridge: SampleStorage.SampleSummary,
        val total: SampleStorage.SampleSummary
    )
}
