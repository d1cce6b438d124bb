/*
 * Moshi JSON model for a text and href pair, both defaulting to empty.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EcomParams(val text: String = "", val href: String = "")
