/*
 * Holds one scheduled local notification and converts it to and from the forms the rest of the
 * feature uses: a feature config turned into an absolute fire time, a Bundle extra carried on an
 * Intent, and a PushMessage built from a JSON payload. Identity rests on the identifier alone, so
 * list lookups, equality checks and storage keys treat two messages with the same identifier as
 * one.
 */
package app.localpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennolix.android.dto.LocalPushMessageFeatureConfig
import com.yandex.metrica.push.core.model.PushMessage
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class LocalPushMessage(
    val identifier: String,
    val timestamp: Long,
    val title: String,
    val body: String
) {
    /**
     * timeInterval is in seconds and is added to nowMillis; e.g. now 1_000_000 and interval 60
     * give timestamp 1_060_000.
     */
    constructor(nowMillis: Long, featureConfig: LocalPushMessageFeatureConfig) :
        this(featureConfig.identifier, nowMillis + TimeUnit.SECONDS.toMillis(featureConfig.timeInterval), featureConfig.title, featureConfig.body)

    override fun equals(other: Any?): Boolean {
        return this === other || other is LocalPushMessage && identifier == other.identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return "LocalPushMessage(id=$identifier, timestamp=$timestamp, title=$title, body=$body)"
    }

    // Wraps this message into the "yamp" payload that PushMessage parses
    fun toPushMessage(context: Context): PushMessage {
        val args = JSONObject().apply {
            // Only the identifier's hash is sent, so distinct identifiers with equal hashes give
            // the same value here.
            put("a", identifier.hashCode())
            put("e", title)
            put("g", body)
            put("ab", 1)
        }
        val extras = Bundle().apply {
            putString("yamp", JSONObject().apply {
                put("d", args)
            }.toString())
        }
        return PushMessage(context, extras)
    }

    companion object {
        fun fromIntent(intent: Intent): LocalPushMessage? {
            val extra = intent.getBundleExtra("com.zennolix.android.notification.INTENT_EXTRA_NAME") ?: return null
            val timestamp = extra.getLong("t", -1L)
            // -1 is the absence marker, so a stored timestamp of exactly -1 is also rejected.
            if (timestamp == -1L) return null
            val identifier = extra.getString("i") ?: return null
            val title = extra.getString("s") ?: return null
            val body = extra.getString("b") ?: return null
            return LocalPushMessage(identifier, timestamp, title, body)
        }

        /**
         * Uses the same bundle name and keys that fromIntent reads back.
         */
        fun writeToIntent(intent: Intent, message: LocalPushMessage) {
            val extra = Bundle().apply {
                putString("i", message.identifier)
                putLong("t", message.timestamp)
                putString("s", message.title)
                putString("b", message.body)
            }
            intent.putExtra("com.zennolix.android.notification.INTENT_EXTRA_NAME", extra)
        }
    }
}
