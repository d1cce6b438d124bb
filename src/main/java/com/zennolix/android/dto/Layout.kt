/*
 * Layout data: a design template name, slots, a placement id and string parameters, all empty by
 * default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class Layout(
    val designTemplate: String = "",
    val slots: List<Slot> = listOf(),
    val placementId: String = "",
    val parameters: Map<String, String> = mapOf()
)
