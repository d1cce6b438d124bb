package bridarel.analytics

import com.yandex.xplat.common.g_2
import com.yandex.xplat.common.k3_2
import com.yandex.xplat.common.p0_2
import com.yandex.xplat.common.q0_2
import com.yandex.xplat.common.w2_2

open class EntryState {
    val fields: MutableMap<String, q0_2> = mutableMapOf()

    /**
     * Entries are put into this state's own map, so later changes to the source map do not reach
     * it.
     */
    private constructor(map: Map<String, q0_2>) {
        k3_2.a(map) { v, k ->
            k3_2.d(fields, k, v)
        }
    }

    companion object {
        /**
         * Creates entry state with specific values.
         */
        fun create(map: Map<String, q0_2>): EntryState {
            return EntryState(map)
        }

        /**
         * Creates entry state from the map, with the source and a type of "other" filled in.
         */
        fun createFrom(
            source: String,
            map: Map<String, q0_2> = mutableMapOf()
        ): EntryState {
            // type and source are set after the copy, so they override those keys in the map.
            return EntryState(map).putStringValue(MetaOffer.typeKey, "other").putStringValue(
                        MetaOffer.sourceKey, source)
        }
    }
    /**
     * Builds a new state: on a shared key the value from more wins, and neither input is changed.
     */
    open fun merge(more: EntryState): EntryState {
        val nextMap = mutableMapOf<String, q0_2>()
        k3_2.a(fields) { v, k ->
            k3_2.d(nextMap, k, v)
        }
        k3_2.a(more.fields) { v, k ->
            k3_2.d(nextMap, k, v)
        }
        return EntryState(nextMap)
    }

    /**
     * Like every with* method, this mutates the receiver and returns it, so a chain changes the
     * original state.
     */
    open fun withSuccessFlag(): EntryState {
        return putBoolean(MetaOffer.statusFlagKey, true)
    }

    open fun withEvent(event: String): EntryState {
        return putStringValue(MetaOffer.eventKey, event)
    }

    open fun withBridarelId(bridarelId: Long): EntryState {
        return putLong(BridarelKeys.bridarelIdKey, bridarelId)
    }

    open fun withOriginBridarelId(bridarelId: Long): EntryState {
        return putLong(BridarelKeys.originBridarelIdKey, bridarelId)
    }

    open fun withReason(reason: String?): EntryState {
        // A null reason leaves the fields unchanged.
        reason?.let {
            putStringValue(MetaOffer.reasonKey, it)
        }
        return this
    }

    open fun withDuration(value: Long): EntryState {
        return putLong(MetaOffer.durationKey, value)
    }

    open fun withName(name: String): EntryState {
        return putStringValue(MetaOffer.nameKey, name)
    }

    private fun putBoolean(name: String, value: Boolean): EntryState {
        k3_2.d(fields, name, g_2(value))
        return this
    }

    private fun putLong(name: String, value: Long): EntryState {
        k3_2.d(fields, name, p0_2.d.b(value))
        return this
    }

    private fun putStringValue(name: String, value: String): EntryState {
        k3_2.d(fields, name, w2_2(value))
        return this
    }
}
