package com.yandex.passport.internal.push

/**
 * What every passport push carries, whatever its kind.
 */
sealed class PushPayload {
    abstract val timestamp: Long
    abstract val uid: Long
    abstract val pushId: String?
    abstract val title: String?
    abstract val body: String?
    abstract val subtitle: String?
}
