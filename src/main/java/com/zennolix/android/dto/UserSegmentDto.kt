package com.zennolix.android.dto

import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.entity.Entity
import com.zennolix.android.model.toUuid
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserSegmentDto(
        val uuid: String?,
        val name: String?,
        val image: String?,
        val deeplink: String?,
        val ordernum: Long?,
        val level: Long?,
        val slug: String?
) {
    /**
     * uuid, ordernum, level and slug may all be null. Only these three fields decide validity.
     */
    val isValid: Boolean
        get() = name != null && deeplink != null && image != null

    /**
     * Null fields map to fallbacks: EmptyId, empty strings, level 1 and priority 0. This method
     * does not check isValid first.
     */
    fun toCompilation(): Compilation {
        return Compilation(
            id = this.uuid?.toUuid() ?: Entity.EmptyId,
            parentId = Entity.EmptyId,
            title = this.name ?: "",
            iconUrl = this.image ?: "",
            level = this.level ?: 1L,
            priority = this.ordernum ?: 0L,
            0,
            slug = this.slug ?: "",
            hasSubcompilations = true
        ).also {
            // The deeplink is carried in subtitle.
            it.subtitle = this.deeplink ?: ""
        }
    }
}
