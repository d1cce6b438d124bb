/*
 * Measures OkHttp call phases (total, DNS, connect and read/write) for requests carrying an
 * endpoint tag and hands each duration to EndpointCallMetrics. callStart takes a timing record
 * from a pool and stores it in a small lock-free table keyed by the call's identity hash; later
 * phase events look it up there. callEnd removes the record, reports and returns it to the pool,
 * while callFailed only removes it. Calls without a tag are skipped at every event.
 */
package app.metrics

import android.os.SystemClock
import androidx.core.util.Pools
import app.metrics.EndpointCallMetrics.EndpointPhase
import app.util.CrashLogger
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Protocol

class TimingEventListener internal constructor(
    private val chronographAdapter: EndpointCallMetrics
) : EventListener() {

    internal class EndpointCallTag(
        val endpointCallName: String
    )

    /**
     * Per-call start times in elapsedRealtime milliseconds; -1 marks a phase that has not started.
     */
    private class CallTimings {

        var callId = 0
        var totalStart = -1L
        var dnsStart = -1L
        var connectStart = -1L
        var readWriteStart = -1L

        fun reset() {
            callId = 0
            totalStart = -1L
            dnsStart = -1L
            connectStart = -1L
            readWriteStart = -1L
        }
    }

    /**
     * Holds a fixed 128 slots; with more overlapping calls than that, put overwrites entries and
     * lookups for the displaced calls find nothing and log an error.
     */
    private val stateCache = StateCache(128)
    /**
     * Keeps up to 64 spare records for reuse; records beyond that are simply dropped.
     */
    private val statePool = Pools.SimplePool<CallTimings>(64)

    @Synchronized
    private fun recycleState(state: CallTimings) {
        // Reset runs only when the pool accepted the record; a rejected record is left as is and
        // dropped.
        if (statePool.release(state)) {
            state.reset()
        }
    }

    /**
     * Pools.SimplePool is not thread-safe, so acquire and release both go through these
     * synchronized methods.
     */
    @Synchronized
    private fun obtainState(measureStateId: Int): CallTimings {
        val state = statePool.acquire() ?: CallTimings()
        state.callId = measureStateId
        return state
    }

    override fun callEnd(call: Call) {
        finishMeasure(EndpointPhase.Total, call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        if (getEndpointName(call) != null) {
            // Only removes the record: nothing is reported for the failed call and the record is
            // not returned to the pool.
            stateCache.remove(callId(call))
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        finishMeasure(EndpointPhase.Connect, call)
    }

    override fun callStart(call: Call) {
        startMeasure(EndpointPhase.Total, call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        startMeasure(EndpointPhase.Connect, call)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Read/write is timed from connection acquisition to release; its start also marks that
        // the call used a network connection, which finishMeasure checks for the Total phase.
        startMeasure(EndpointPhase.ReadWrite, call)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        finishMeasure(EndpointPhase.ReadWrite, call)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        finishMeasure(EndpointPhase.Dns, call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        startMeasure(EndpointPhase.Dns, call)
    }

    private fun startMeasure(phase: EndpointPhase, call: Call) {
        val endpoint = getEndpointName(call) ?: run {
            return
        }
        val callId = callId(call)
        val now = SystemClock.elapsedRealtime()
        val state = if (phase == EndpointPhase.Total) {
            // Only callStart creates and stores a record; every other phase needs it to exist
            // already.
            obtainState(callId).also { stateCache.put(it) }
        } else {
            // Phase events arriving before callStart or after callEnd find nothing and are logged
            // as errors.
            stateCache.find(callId)
        }
        if (state == null) {
            CrashLogger.e { "measureStart $phase $endpoint no entry for Call@$callId" }
            return
        }
        when (phase) {
            EndpointPhase.Total -> state.totalStart = now
            EndpointPhase.Dns -> state.dnsStart = now
            EndpointPhase.Connect -> state.connectStart = now
            EndpointPhase.ReadWrite -> state.readWriteStart = now
        }
    }

    private fun finishMeasure(phase: EndpointPhase, call: Call) {
        // The clock is read first, so the tag and table lookups are not counted in the duration.
        val now = SystemClock.elapsedRealtime()
        val endpoint = getEndpointName(call) ?: return
        val callId = callId(call)
        val isTotalPhase = phase == EndpointPhase.Total
        val state = if (isTotalPhase) {
            // Total removes the record so its slot is freed; other phases only read it.
            stateCache.remove(callId)
        } else {
            stateCache.find(callId)
        }
        if (state == null) {
            CrashLogger.e { "measureFinish $phase $endpoint no entry for Call@$callId" }
            return
        }
        val startTime = when (phase) {
            EndpointPhase.Total -> state.totalStart
            EndpointPhase.Dns -> state.dnsStart
            EndpointPhase.Connect -> state.connectStart
            EndpointPhase.ReadWrite -> state.readWriteStart
        }
        // For example, a start of 10,000 with now at 9,990 logs an error and records nothing;
        // otherwise the duration is now minus start.
        if (now < startTime) {
            CrashLogger.e { "measureFinish $phase $endpoint invalid startTime($startTime)" }
        } else {
            val time = now - startTime
            if (isTotalPhase && state.readWriteStart == -1L) {
                // No connection was acquired for this call, so it is treated as a cached response
                CrashLogger.d { "$endpoint cached response took $time (ms)" }
            } else {
                // Non-total phases are always reported here; Total is reported only when a
                // connection was acquired.
                chronographAdapter.recordEndpointCall(endpoint, phase, time)
            }
        }
        // The record goes back to the pool only after Total, so nothing may use it after callEnd.
        if (isTotalPhase) {
            recycleState(state)
        }
    }

    private fun getEndpointName(call: Call): String? {
        return call.request().tag(EndpointCallTag::class.java)?.endpointCallName
    }

    private fun callId(call: Call): Int {
        return System.identityHashCode(call)
    }

    // Linear probing from the id's home slot towards the end of the array, without wrap-around
    private class StateCache(size: Int) {

        /**
         * Each slot is an AtomicReference, so put and remove claim and clear slots with
         * compare-and-set instead of a lock.
         */
        private val slots = Array(size) { AtomicReference<CallTimings>() }

        fun find(id: Int): CallTimings? {
            // With 128 slots, id 300 has home slot 44 and is searched for in slots 44 to 127 only.
            var probe = slots.indexFor(id)
            while (probe < slots.size) {
                val value = slots[probe].get()
                if (value?.callId == id) {
                    return value
                }
                probe++
            }
            return null
        }

        fun put(state: CallTimings) {
            val start = slots.indexFor(state.callId)
            var probe = start
            while (probe < slots.size) {
                // Takes the first empty slot from home onwards; ids near the end have fewer slots
                // to try, e.g. home slot 127 has only one.
                if (slots[probe].compareAndSet(null, state)) {
                    return
                }
                probe++
            }
            // No free slot left: overwrite the home slot
            slots[start].set(state)
        }

        fun remove(id: Int): CallTimings? {
            var probe = slots.indexFor(id)
            while (probe < slots.size) {
                val i = probe
                val value = slots[i].get()
                if (value?.callId == id) {
                    // The compare-and-set clears the slot only if it still holds this record, so a
                    // concurrent put into it survives; the record is returned either way.
                    slots[probe].compareAndSet(value, null)
                    return value
                }
                probe++
            }
            return null
        }

        private fun <T> Array<AtomicReference<T>>.indexFor(id: Int): Int {
            // The unsigned conversion keeps negative identity hashes in range: -1 becomes
            // 4294967295, which mod 128 gives slot 127.
            return (id.toUInt() % this.size.toUInt()).toInt()
        }
    }

}
