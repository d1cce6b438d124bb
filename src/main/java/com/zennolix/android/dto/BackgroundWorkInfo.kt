/*
 * Records when a background work run was scheduled, whether it finished, and an optional error
 * text.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundWorkInfo(val scheduledAt: Long, val wasCompleted: Boolean, val errorDetails: String?)
