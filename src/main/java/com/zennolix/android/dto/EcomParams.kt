package com.zennolix.android.dto

import app.auth.JsonClassMarker
import com.squareup.moshi.JsonClass

@JsonClassMarker
@JsonClass(generateAdapter = true)
data class EcomParams(val text: String = "", val href: String = "")
