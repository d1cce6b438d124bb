package com.yandex.passport.internal.database

import android.content.ContentValues
import android.database.Cursor
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest.Member

/**
 * One row of the children table: a child account of the account named [parentName], as the
 * family info request returned it. A soft-deleted child keeps its row with [isDeleted] set.
 */
internal data class AccountRow2(
    val parentName: String,
    val uid: Long,
    val isChild: Boolean,
    val hasPlus: Boolean,
    val displayLogin: String,
    val displayName: String,
    val publicName: String,
    val avatarUrl: String,
    val isDeleted: Boolean,
) {
    fun toContentValues() = ContentValues().apply {
        put("parent_name", parentName)
        put("uid", uid)
        put("is_child", isChild)
        put("has_plus", hasPlus)
        put("display_login", displayLogin)
        put("display_name", displayName)
        put("public_name", publicName)
        put("avatar_url", avatarUrl)
        // Stored as "0"/"1": ChildrenDao selects the rows that are not deleted with is_deleted = "0".
        put("is_deleted", if (isDeleted) "1" else "0")
    }

    companion object {
        /** The columns of the children table, in the order DatabaseHelper creates them. */
        val columns = listOf(
            "parent_name", "uid", "is_child", "has_plus", "display_login", "display_name", "public_name", "avatar_url", "is_deleted"
        )

        fun fromCursor(cursor: Cursor) = AccountRow2(
            parentName = cursor.getRequiredString("parent_name"),
            uid = cursor.getLong("uid"),
            isChild = cursor.getBoolean("is_child"),
            hasPlus = cursor.getBoolean("has_plus"),
            displayLogin = cursor.getRequiredString("display_login"),
            displayName = cursor.getRequiredString("display_name"),
            publicName = cursor.getRequiredString("public_name"),
            avatarUrl = cursor.getRequiredString("avatar_url"),
            isDeleted = cursor.getRequiredString("is_deleted") == "1",
        )

        fun fromMember(parentName: String, member: Member) = AccountRow2(
            parentName = parentName,
            uid = member.uid,
            isChild = member.isChild,
            hasPlus = member.hasPlus,
            displayLogin = member.displayLogin,
            displayName = member.displayName,
            publicName = member.publicName,
            avatarUrl = member.avatarUrl,
            isDeleted = false,
        )
    }
}
