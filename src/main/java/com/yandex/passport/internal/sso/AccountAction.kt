package com.yandex.passport.internal.sso

import com.yandex.passport.internal.entities.Uid

/**
 * Таймстемп - это таймстемп последнего действия (добавления или удаления) с аккаунтом
 * Вторая таймстемп - время, когда мы это записали себе
 *
 * Timestamp as a timestamp of the last action with an account (adding or removing)
 * The second timestamp is the time when we wrote it down
 */
data class AccountAction(
    val uid: Uid,
    val timestamp: Int,
    val lastAction: ActionType,
    val localTimestamp: Long,
) {
    enum class ActionType {
        ADD,
        DELETE,
    }

    companion object {
        /**
         * Returns null instead of throwing when uid or action is missing, timestamp is negative,
         * the action names no ActionType, or the uid does not deserialize.
         */
        fun create(uidString: String?, timestamp: Int, lastAction: String?, localTimestamp: Long): AccountAction? {
            if (uidString == null || lastAction == null || timestamp < 0) return null
            val uid = Uid.fromSerialized(uidString)
            val actionType = try {
                // valueOf is case-sensitive, so "add" is rejected just like an unknown name.
                ActionType.valueOf(lastAction)
            } catch (e: IllegalArgumentException) {
                return null
            }
            return uid?.let { AccountAction(it, timestamp, actionType, localTimestamp) }
        }
    }
}
