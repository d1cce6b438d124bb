/*
 * Logs bridge problems through the delegate listener: duplicate incoming message ids, error
 * responses, closed connections and error groups reported by the page. Duplicate detection depends
 * on RecentIdCache. Each id is remembered until another id that maps to the same slot replaces it.
 */
package app.jsbridge

import app.webview.JsonValue
import app.webview.JsBridge
import com.zennolix.platform.ktor.ConnectionError
import com.zennolix.platform.ktor.HandlerError

internal class BridgeErrorReporter(private val delegate: JsBridge.BridgeEventListener) {
    // Fixed-size table of recently seen message ids. An id's entry is picked
    // from the decimal digits it contains; finding the same id there again
    // means the message is a duplicate.
    private class RecentIdCache(size: Int) {
        private class Entry {
            @Volatile
            var id: String? = null
        }

        private val slots = Array(size) { Entry() }

        /**
         * Folds only the digits, modulo the slot count. For example, "app-37" gives 3, then 37, so
         * slot 37. An id with no digits always lands in slot 0.
         */
        private fun indexOf(id: String): Int {
            var n = 0L
            for (ch in id) {
                val digit = ch - '0'
                if (digit < 0 || digit > 9) continue
                n = (n * 10 + digit) % slots.size
            }
            return (n % slots.size).toInt()
        }

        // true when `id` was not seen recently; false for a duplicate.
        fun markSeen(id: String): Boolean {
            val slot = slots[indexOf(id)]
            // Two ids with the same digits share a slot, so they evict each other, and a repeat is
            // only caught while its entry is still there.
            if (slot.id == id) return false
            slot.id = id
            return true
        }
    }

    private val recentIds = RecentIdCache(512)

    fun reportIfDuplicate(messageId: String, message: RpcFrame) {
        // First sightings return here, so only duplicates are logged, and the message is not
        // blocked.
        if (recentIds.markSeen(messageId)) return

        val method = message.method
        // The method key is left out when the frame has none.
        val data = if (method == null) emptyMap() else mapOf("method" to method)

        delegate.logError("message.duplicate", data, null)
    }

    fun reportResponseError(message: RpcMessageFactory.RpcResponse) {
        if (message !is RpcResponse) return

        message.error?.let { reportHandlerError(it, message.cause) }
    }

    fun reportConnectionClosed(error: ConnectionError) {
        delegate.logError("connection.closed", mapOf("closeCode" to error.code.toString()), null)
    }

    fun reportGroup(group: String, details: JsonValue) {
        delegate.logBridgeMessage(group, details)
    }

    private fun reportHandlerError(error: HandlerError, cause: Throwable?) {
        // listOfNotNull drops the method pair when the error has no method, so the map has only
        // "code".
        val data = listOfNotNull(
            "code" to error.code.toString(),
            error.method?.let { "method" to it },
        ).toMap()

        delegate.logError("message.error", data, cause)
    }

}
