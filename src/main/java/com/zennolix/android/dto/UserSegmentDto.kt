/*
 * Carries one user segment whose fields may all be null, and turns it into a Compilation. Only
 * name, deeplink and image count towards isValid.
 */
package com.zennolix.android.dto

import com.zennolix.android.model.entity.Compilation
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.toUuid
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSegmentDto(
        val uuid: String?,
        val name: String?,
        val image: String?,
        val deeplink: String?,
        val ordernum: Long?,
        val level: Long?,
        val slug: String?
) {
    /**
     * uuid, ordernum, level and slug may be null and the segment still counts as valid.
     */
    val isValid: Boolean
        get() = name != null && deeplink != null && image != null

    /**
     * Null fields map to fallbacks: EMPTY_ID, empty strings, level 1 and orderNum 0. This method
     * does not check isValid first.
     */
    fun toCompilation(): Compilation {
        // parentId is always EMPTY_ID and isActive always true, whatever the JSON held.
        return Compilation(
            id = this.uuid?.toUuid() ?: Entity2.EMPTY_ID,
            parentId = Entity2.EMPTY_ID,
            title = this.name ?: "",
            iconUrl = this.image ?: "",
            level = this.level ?: 1L,
            orderNum = this.ordernum ?: 0L,
            0,
            slug = this.slug ?: "",
            isActive = true
        ).also {
            // The deeplink is stored in subtitle, set after construction rather than passed to the
            // constructor.
            it.subtitle = this.deeplink ?: ""
        }
    }
}
