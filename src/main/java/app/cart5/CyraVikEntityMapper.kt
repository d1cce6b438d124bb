/*
 * Builds Room entities for new lists and items. Each gets a fresh record id made of a kind prefix
 * and a UUID from one generator seeded at construction. Lists default to empty attributes. Items
 * copy the list, entity and attributes from the create request.
 */
package app.cart5

import androidx.annotation.AnyThread
import app.util.UuidGenerator
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikListCreateDto

@AnyThread
class CyraVikEntityMapper {
    private val listPrefix = "list."
    private val itemPrefix = "item."
    private val idGenerator = UuidGenerator(UuidGenerator.currentSeed())

    private fun newId(prefix: String): String {
        // The lock makes calls from several threads draw from the shared generator one at a time.
        return prefix + synchronized(idGenerator) {
            idGenerator.nextUuid()
        }
    }

    fun toItemDb(itemToCreate: CyraVikItemCreateDto): CyraVikItemDb {
        return CyraVikItemDb(
            recordId = newId(itemPrefix),
            listId = itemToCreate.listId,
            entityId = itemToCreate.entity.recordId,
            entityType = itemToCreate.entityType,
            attrs = itemToCreate.attrs
        )
    }

    fun toListDb(listToCreate: CyraVikListCreateDto): CyraVikListDb {
        return CyraVikListDb(
            recordId = newId(listPrefix),
            attrs = listToCreate.attrs.orEmpty(),
            name = listToCreate.name
        )
    }
}
