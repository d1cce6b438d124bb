/*
 * Holds the fields of a deep link as a Moshi JSON model. Every field has a default, so a missing
 * key becomes an empty string, an empty list or false. Equality and hashing go by instance, so two
 * links with the same values are still distinct in sets, maps and change checks.
 */
package com.zennolix.android.ui.common.navigation.intents

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key showTabbar fills showTabBar. closeView is the only var, so it can still be changed
 * after parsing.
 */
@JsonClass(generateAdapter = true)
data class DeepLink(
        var closeView: Boolean = false,
        @Json(name = "showTabbar") val showTabBar: Boolean = false,
        val uuid: String = "",
        val headerUuid: String = "",
        val url: String = "",
        val shareUrl: String = "",
        val shareText: String = "",
        val itemUuids: List<String> = listOf(),
        val brandUuids: List<String> = listOf(),
        val retailerUuids: List<String> = listOf(),
        val retailerTypeUuids: List<String> = listOf(),
        val shopUuids: List<String> = listOf(),
        val categoryUuids: List<String> = listOf(),
        val compilationUuids: List<String> = listOf(),
        val keywords: List<String> = emptyList(),
        val type: String = "",
        val component: String = "",
        val fromScreen: String = "",
        val code: String = "",
        val name: String = "",
        val target: String = "",
        val targetStack: String = "",
        val targetStackSlug: String = "",
        val strategy: String = "",
        val result: String = "",
        val showHelp: Boolean = false,
        val searchKeyword: String = "",
        val searchRequestId: String = "",
        val apiSource: String = "",
        val selectionSlug: String = "",
        val offersScreenType: String = "",
        val hideTabs: Boolean = false,
        val scrollToBlock: String = "",
        val source: String = "",
        val slug: String = "",
        val headerTitle: String = "",
        val arrowBackColor: String = "",
        val backgroundColor: String = "",
        val promoScreenName: String = "",
        val path: String = "",
        val fallbackUrl: String = ""
) {
    // Deep links are compared by identity, not by their field values
    override fun equals(other: Any?): Boolean {
        // This is a reference check, so a copy() with identical values is not equal to its source.
        return other === this
    }

    override fun hashCode(): Int {
        // This keeps the hash consistent with identity equality and replaces the data class's
        // field-based hash.
        return System.identityHashCode(this)
    }
}
