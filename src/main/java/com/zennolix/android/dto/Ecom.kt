package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ecom(
    /**
     * Ecom text and href
     */
    val params: EcomParams? = null
)
