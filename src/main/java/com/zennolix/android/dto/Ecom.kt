package com.zennolix.android.dto

import app.auth.JsonClassMarker
import com.squareup.moshi.JsonClass

@JsonClassMarker
@JsonClass(generateAdapter = true)
data class Ecom(
    /**
     * Ecom text and href
     */
    val params: EcomParams? = null
)
