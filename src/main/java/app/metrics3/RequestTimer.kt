/*
 * Times web bridge requests and passes each result to one or more TimingCollectors. start stores
 * the method name and start time in a fixed 512-slot table keyed by the digits of the id. elapsed
 * measures and stores the time since start, and finish reads the entry and reports to every
 * collector. An id that was never started, or whose slot was taken by another id, is ignored by
 * finish and elapsed.
 */
package app.metrics3

import android.os.SystemClock
import app.webview.JsBridge

class RequestTimer(collectors: Collection<TimingCollector>) : JsBridge.KeyValueStore {

    companion object {
        /**
         * Null collectors are dropped, and null is returned when none remain.
         */
        fun create(vararg collectors: TimingCollector?): RequestTimer? {
            val collectorsList = collectors.filterNotNull()
            return if (collectorsList.isEmpty()) null else RequestTimer(collectorsList)
        }
    }

    // Таблица фиксированного размера: запись кладётся в ячейку по цифрам id
    // и может быть перезаписана другой записью с тем же номером ячейки.
    private val entries = EntryTable(512)

    private class EntrySlot {
        // Volatile so the latest entry written to a slot is visible to reads on other threads.
        @Volatile
        var entry: RequestEntry? = null
    }

    private class RequestEntry(val id: String, val method: String, val startTime: Long) {
        var elapsed: Long? = null
    }

    private class EntryTable(size: Int) {
        private val slots = Array(size) { EntrySlot() }

        // Номер ячейки собирается из цифр id, прочие символы пропускаются.
        private fun indexOf(id: String): Int {
            // Digits accumulate as a decimal number: "req-42" gives 42, and an id with no digits
            // gives 0. A long run of digits can overflow Int and turn negative.
            var index = 0
            for (ch in id) {
                if (ch in '0'..'9') {
                    index = index * 10 + (ch - '0')
                }
            }
            return index
        }

        fun get(id: String): RequestEntry? {
            // floorMod keeps the index within 0..511 even for a negative value; for example, 1024
            // maps to slot 0. A different id in the slot returns null.
            val entry = slots[Math.floorMod(indexOf(id), slots.size)].entry
            return if (entry == null || entry.id != id) null else entry
        }

        fun put(entry: RequestEntry) {
            slots[Math.floorMod(indexOf(entry.id), slots.size)].entry = entry
        }
    }

    private val collectors: Array<TimingCollector> = collectors.toTypedArray()

    override fun start(id: String, method: String) {
        val startTime = SystemClock.elapsedRealtime()
        entries.put(RequestEntry(id, method, startTime))
    }

    override fun finish(id: String, bridgeMillis: Long) {
        val entry = entries.get(id) ?: return
        // A value stored by elapsed is used as the handler time. Otherwise the handler time is now
        // minus start minus bridgeMillis: start 1000, finish 1150 and bridge 30 give 120.
        val handlerMillis = entry.elapsed ?: (SystemClock.elapsedRealtime() - entry.startTime - bridgeMillis)
        val sumMillis = handlerMillis + bridgeMillis
        for (collector in collectors) {
            collector.record(entry.method, handlerMillis, sumMillis)
        }
    }

    override fun elapsed(id: String): Long? {
        // The time is read before the lookup.
        val now = SystemClock.elapsedRealtime()
        val entry = entries.get(id) ?: return null
        val elapsed = now - entry.startTime
        // Stored so that finish reuses this measurement; a later elapsed call overwrites it.
        entry.elapsed = elapsed
        return elapsed
    }
}
