/*
 * Holds the nullable ttl, key and value fields that Moshi reads from and writes to JSON.
 */
package com.zennolix.android.model.webapp

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JsStorageHandlerParams(
    val ttl: Int?,
    val key: String?,
    val value: String?
)
