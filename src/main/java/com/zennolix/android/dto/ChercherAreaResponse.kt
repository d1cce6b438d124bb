/*
 * Holds the single required chercherArea string parsed from JSON via Moshi.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChercherAreaResponse(val chercherArea: String)
