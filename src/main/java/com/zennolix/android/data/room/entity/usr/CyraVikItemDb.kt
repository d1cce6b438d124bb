/*
 * Room entity keyed by recordId that points to a list through listId, indexed on listId and on the
 * entityId and entityType pair.
 */
package com.zennolix.android.data.room.entity.usr

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity(indices = [
    Index("listId"),
    Index("entityId", "entityType"),
])
data class CyraVikItemDb(
    @PrimaryKey
    val recordId: String,
    val listId: String,
    val entityId: String,
    val entityType: String,
    val attrs: String,
)
