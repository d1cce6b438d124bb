/*
 * Moshi JSON model holding a tpl string and string params, both defaulting to empty.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Discount(val tpl: String = "", val params: Map<String, String> = mapOf())
