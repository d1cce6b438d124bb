/*
 * Room entity storing meta and data strings per record and entity type.
 */
package local.db

import androidx.room.Entity

@Entity(primaryKeys = ["recordId", "entityType"])
data class CyraVikEntityDb(
    val recordId: String,
    val entityType: String,
    val meta: String,
    val data: String
)
