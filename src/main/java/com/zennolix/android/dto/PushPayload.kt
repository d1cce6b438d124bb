/*
 * Holds a push payload in which every property is nullable; the @Json names map the lowercase keys
 * enablelights, lightcolor and inapp onto camel-case properties, and PushPayloadJsonAdapter reads
 * and writes it.
 */
package com.zennolix.android.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class PushPayload(
    val id: String?,
    val name: String?,
    val importance: Int?,
    val sound: String?,
    val description: String?,
    @Json(name = "enablelights") val enableLights: Boolean?,
    @Json(name = "lightcolor") val lightColor: String?,
    val vibration: Boolean?,
    val disabledIds: List<String>?,
    @Json(name = "inapp") val inApp: InAppDto?
)
