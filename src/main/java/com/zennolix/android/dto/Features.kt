package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

/**
 * An offer's extra traits. drugsType names a RecipeKind; an absent key leaves it empty, which
 * matches no kind.
 */
@JsonClass(generateAdapter = true)
data class Features(
  val drugsType: String = ""
)
