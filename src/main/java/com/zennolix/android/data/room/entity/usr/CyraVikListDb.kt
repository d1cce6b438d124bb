/*
 * Room entity for a named list keyed by recordId, also serialized to JSON by Moshi.
 */
package com.zennolix.android.data.room.entity.usr

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity
data class CyraVikListDb(
    @PrimaryKey
    val recordId: String,
    val attrs: String,
    val name: String,
)
