package com.zennolix.android.dto

import app.auth.JsonClassMarker
import com.squareup.moshi.JsonClass

@JsonClassMarker
@JsonClass(generateAdapter = true)
data class Discount(val tpl: String = "", val params: Map<String, String> = mapOf())
