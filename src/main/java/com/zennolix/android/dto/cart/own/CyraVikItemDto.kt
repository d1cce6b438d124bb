package com.zennolix.android.dto.cart.own

import androidx.room.Embedded
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyraVikItemDto(
    val recordId: String,
    val listId: String,
    val entityId: String,
    val entityType: String,
    val attrs: String,
    @Embedded(prefix = "entity_") val entity: CyraVikEntityDto
) {
    /**
     * This builds the item from a stored row plus a separately loaded entity, and takes entityId
     * from itemDb.entityId.
     */
    constructor(itemDb: CyraVikItemDb, entityDto: CyraVikEntityDto) : this(
        recordId = itemDb.recordId,
        listId = itemDb.listId,
        entityId = itemDb.entityId,
        entityType = itemDb.entityType,
        attrs = itemDb.attrs,
        entity = entityDto
    )
}
