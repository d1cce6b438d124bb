/*
 * Holds lists, items and entities keyed by record id. Entities are keyed by entity type and record
 * id together, because record ids alone may repeat across types. The secondary constructor builds
 * these maps from collections, and on a duplicate key the last record wins. toString prints only
 * the sorted keys, never the records.
 */
package app.cart5

import app.util.pairComparator
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import local.db.CyraVikEntityDb

class CyraVikSnapshot(
    val lists: Map<String, CyraVikListDb>,
    val items: Map<String, CyraVikItemDb>,
    val entities: Map<Pair<String, String>, CyraVikEntityDb>
) {
    constructor(
        lists: Collection<CyraVikListDb>,
        items: Collection<CyraVikItemDb>,
        entities: Collection<CyraVikEntityDb>
    ) : this(
        lists.associateBy { it.recordId },
        items.associateBy { it.recordId },
        entities.associateBy { it.entityType to it.recordId }
    )

    // Keeps the ids of both snapshots, taking the records from this one
    fun merge(other: CyraVikSnapshot): CyraVikSnapshot {
        val listIds = lists.keys union other.lists.keys
        val itemIds = items.keys union other.items.keys
        val entityIds = entities.keys union other.entities.keys
        return CyraVikSnapshot(
            listIds.mapNotNull { lists[it] },
            itemIds.mapNotNull { items[it] },
            entityIds.mapNotNull { entities[it] }
        )
    }

    override fun toString(): String = buildString {
        append("Snapshot(lists=[")
        lists.keys.sorted().joinTo(this)
        append("], items=[")
        items.keys.sorted().joinTo(this)
        append("], entities=[")
        // Entity keys are pairs, so they need pairComparator to sort. A key (a, b) prints as a.b.
        entities.keys.sortedWith(pairComparator()).joinTo(this) { (entityType, recordId) ->
            "$entityType.$recordId"
        }
        append("])")
    }
}
