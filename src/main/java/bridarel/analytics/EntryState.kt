/*
 * Mutable builder for an event's JSON attribute map. The with methods write into fields and return
 * the same instance, so a chain of calls changes one object; only the constructor and merge start
 * a new map. create copies a given map, createFrom also fills in type and source, and merge
 * combines two states into a fresh one.
 */
package bridarel.analytics

import com.yandex.xplat.common.BooleanValue
import com.yandex.xplat.common.JsonInteger
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonStringValue
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry

open class EntryState {
    /**
     * A Bridarel built from this state keeps this same map as its attributes, so writing to the
     * state afterwards also changes that event.
     */
    val fields: MutableMap<String, JsonNode> = mutableMapOf()

    /**
     * Entries are copied one by one, so later writes to fields leave the passed map untouched.
     */
    private constructor(map: Map<String, JsonNode>) {
        map.forEachEntry { v, k ->
            fields.setEntry(k, v)
        }
    }

    companion object {
        /**
         * Creates entry state with specific values.
         */
        fun create(map: Map<String, JsonNode>): EntryState {
            return EntryState(map)
        }

        /**
         * Creates entry state from the map, with the source and a type of "other" filled in.
         */
        fun createFrom(
            source: String,
            map: Map<String, JsonNode> = mutableMapOf()
        ): EntryState {
            // Type is written before source, and both overwrite any values the map already held
            // under those keys.
            return EntryState(map).putStringValue(MetaOffer.typeKey, "other").putStringValue(
                        MetaOffer.sourceKey, source)
        }
    }
    /**
     * On duplicate keys the second state wins: {a:1,b:2} merged with {b:3} gives {a:1,b:3}, and
     * neither input changes.
     */
    open fun merge(more: EntryState): EntryState {
        val nextMap = mutableMapOf<String, JsonNode>()
        fields.forEachEntry { v, k ->
            nextMap.setEntry(k, v)
        }
        more.fields.forEachEntry { v, k ->
            nextMap.setEntry(k, v)
        }
        return EntryState(nextMap)
    }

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

    /**
     * A null reason adds no key at all, rather than storing a JSON null.
     */
    open fun withReason(reason: String?): EntryState {
        reason?.let {
            putStringValue(MetaOffer.reasonKey, it)
        }
        return this
    }

    /**
     * The unit follows the TimeProvider; with SystemTimeProvider, track passes milliseconds.
     */
    open fun withDuration(value: Long): EntryState {
        return putLong(MetaOffer.durationKey, value)
    }

    open fun withName(name: String): EntryState {
        return putStringValue(MetaOffer.nameKey, name)
    }

    private fun putBoolean(name: String, value: Boolean): EntryState {
        fields.setEntry(name, BooleanValue(value))
        return this
    }

    /**
     * Stored as JsonInteger so that getLongAttribute reads it back as an integer kind.
     */
    private fun putLong(name: String, value: Long): EntryState {
        fields.setEntry(name, JsonInteger.fromLong(value))
        return this
    }

    private fun putStringValue(name: String, value: String): EntryState {
        fields.setEntry(name, JsonStringValue(value))
        return this
    }
}
