/*
 * Keeps the pending local notifications in a preferences file keyed by identifier, mirrored in an
 * in-memory list sorted latest first. The list is loaded lazily on the first synchronized call,
 * and every change writes through to preferences. replaceAll swaps in a whole new schedule and
 * returns the old one for cancellation, while pollDue removes messages one at a time from the
 * earliest end.
 */
package app.localpush

import android.util.Log
import app.data.AppPreferences
import app.util.CrashLogger
import app.util.describeThrowable
import app.util.TripleStringCodec

class PushStorage(sharedPrefs: AppPreferences) {
    private var loaded = false
    private val prefs = sharedPrefs.localPushPrefs()
    private val messages = arrayListOf<LocalPushMessage>()

    @Synchronized
    private fun loadIfNeeded() {
        if (loaded) return
        // Set before reading, so a failed read is never retried and any entries decoded before the
        // failure stay.
        loaded = true
        messages.clear()
        try {
            prefs.all.forEach { (identifier, rawValue) ->
                (rawValue as? String)?.let {
                    messages.add(decode(identifier, it))
                }
            }
        } catch (e: RuntimeException) {
            if (CrashLogger.isLoggingEnabled()) {
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} unable to read notifications: ${e.describeThrowable()}")
            }
        }
        if (messages.size > 1) {
            messages.sortWith(StoredTimeComparator())
        }
    }

    private fun encode(message: LocalPushMessage): String {
        return TripleStringCodec.encode(message.timestamp.toString(), message.title, message.body)
    }

    private fun decode(identifier: String, value: String): LocalPushMessage {
        val (timestamp, title, body) = TripleStringCodec.decode(value)
        return LocalPushMessage(identifier, timestamp.toLong(), title, body)
    }

    @Synchronized
    fun replaceAll(messages: Collection<LocalPushMessage>): List<LocalPushMessage> {
        loadIfNeeded()
        val canceled = this.messages.toList()
        // Clearing first drops identifiers absent from the new set; apply writes asynchronously.
        val editor = prefs.edit().clear()
        messages.forEach {
            editor.putString(it.identifier, encode(it))
        }
        editor.apply()
        this.messages.clear()
        this.messages.addAll(messages)
        if (this.messages.size > 1) {
            this.messages.sortWith(MessageTimeComparator())
        }
        return canceled
    }

    @Synchronized
    fun snapshot(): List<LocalPushMessage> {
        loadIfNeeded()
        return messages.toList()
    }

    @Synchronized
    fun hasPending(): Boolean {
        loadIfNeeded()
        return messages.isNotEmpty()
    }

    @Synchronized
    fun pollDue(timestamp: Long): LocalPushMessage? {
        loadIfNeeded()
        // Messages are kept latest first, so the earliest one is at the end
        val message = messages.lastOrNull()?.takeIf { it.timestamp <= timestamp } ?: return null
        // The preference entry goes before the list entry, so a popped message is not restored
        // later.
        prefs.edit().remove(message.identifier).apply()
        messages.removeAt(messages.lastIndex)
        return message
    }
}
