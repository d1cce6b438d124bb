package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonClass

@JsonClass
@JsonClass(generateAdapter = true)
data class EcomParams(val text: String = "", val href: String = "")
