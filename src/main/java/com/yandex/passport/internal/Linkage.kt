package com.yandex.passport.internal

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.response.AccountBindingStatus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Whether an account may be linked to others: the backend's binding status, the accounts it was
 * offered for (candidates) or refused (denied), and the backend's offer delays. It is kept in the
 * account's stash as its serialized JSON.
 */
class Linkage(
    private var status: AccountBindingStatus,
    @JvmField var candidates: List<Uid>,
    private val denied: MutableList<Uid>,
    private val delays: List<Int>
) {

    val isAllowed: Boolean
        get() = status == AccountBindingStatus.LINKED

    val isPossible: Boolean
        get() = status == AccountBindingStatus.ALLOWED

    val isDenied: Boolean
        get() = status == AccountBindingStatus.DENIED

    fun allow() {
        status = AccountBindingStatus.LINKED
    }

    fun setCandidates(candidates: List<Uid>) {
        this.candidates = candidates
    }

    fun addCandidate(uid: Uid) {
        if (uid !in candidates) {
            candidates = candidates + uid
        }
    }

    fun addDenied(uid: Uid) {
        if (uid !in denied) {
            denied.add(uid)
        }
    }

    /**
     * Linking to [uid] may be offered: the backend found it possible, [uid] is a candidate and was
     * not refused. The linkage keeps no time of its own, so [currentTimeSeconds] gates nothing.
     */
    fun isAllowedFor(uid: Uid, currentTimeSeconds: Long): Boolean =
        isPossible && uid in candidates && uid !in denied

    fun serialize(): String = JSONObject()
        .put(KEY_STATUS, status.name)
        .put(KEY_CANDIDATES, JSONArray(candidates.map { it.serialize() }))
        .put(KEY_DENIED, JSONArray(denied.map { it.serialize() }))
        .put(KEY_DELAYS, JSONArray(delays))
        .toString()

    override fun toString(): String =
        "Linkage(status=$status, candidates=$candidates, denied=$denied, delays=$delays)"

    companion object {
        private const val KEY_STATUS = "status"
        private const val KEY_CANDIDATES = "candidates"
        private const val KEY_DENIED = "denied"
        private const val KEY_DELAYS = "delays"

        @JvmStatic
        fun create(status: AccountBindingStatus, delays: List<Int>): Linkage =
            Linkage(status, emptyList(), mutableListOf(), delays)

        /** The linkage serialize() wrote; none or an unreadable one is a denied, empty linkage. */
        @JvmStatic
        fun deserialize(serialized: String?): Linkage {
            val json = serialized?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: return create(AccountBindingStatus.DENIED, emptyList())
            val status = runCatching { AccountBindingStatus.valueOf(json.optString(KEY_STATUS)) }
                .getOrDefault(AccountBindingStatus.DENIED)
            return Linkage(
                status,
                uids(json.optJSONArray(KEY_CANDIDATES)),
                uids(json.optJSONArray(KEY_DENIED)).toMutableList(),
                json.optJSONArray(KEY_DELAYS)?.let { array -> (0 until array.length()).map { array.getInt(it) } }
                    ?: emptyList()
            )
        }

        private fun uids(array: JSONArray?): List<Uid> =
            if (array == null) emptyList()
            else (0 until array.length()).mapNotNull { Uid.fromSerialized(array.getString(it)) }
    }
}
