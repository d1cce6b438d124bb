package com.yandex.passport.internal.core.announcing

import android.content.Intent

/**
 * An accounts-change broadcast: its action, why it was sent, the sending package and when
 * (elapsedRealtime of the sender). [speed] is how long it took to arrive, or 0 when not parsed
 * from a received intent.
 */
class Announcement private constructor(
    val action: String,
    val reason: String?,
    val sender: String?,
    val created: Long,
    val speed: Long,
) {

    fun toIntent(): Intent = Intent(action).apply {
        putExtra(KEY_REASON, reason)
        putExtra(KEY_SENDER, sender)
        putExtra(KEY_CREATED, created)
    }

    companion object {
        private const val KEY_REASON = "passport_announcement_reason"
        private const val KEY_SENDER = "passport_announcement_sender"
        private const val KEY_CREATED = "passport_announcement_created"

        fun from(action: String, reason: String?, sender: String?, created: Long) =
            Announcement(action, reason, sender, created, 0L)

        /**
         * Null when the intent has no action or no creation time.
         */
        fun from(intent: Intent, now: Long): Announcement? {
            val action = intent.action ?: return null
            if (!intent.hasExtra(KEY_CREATED)) return null
            val created = intent.getLongExtra(KEY_CREATED, 0L)
            return Announcement(
                action,
                intent.getStringExtra(KEY_REASON),
                intent.getStringExtra(KEY_SENDER),
                created,
                now - created
            )
        }
    }
}
