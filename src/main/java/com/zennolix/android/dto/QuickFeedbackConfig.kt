/*
 * Holds a quick-feedback setting read from JSON. Only timeoutDefaultSeconds has no default, so any
 * other property may be absent and then takes the value declared here.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class QuickFeedbackConfig(
    val formName: String? = null,
    val durationSeconds: Int = -1,
    val timeoutDefaultSeconds: Int,
    val events: List<FeedbackEvent> = emptyList(),
    val layoutType: LayoutType = LayoutType.feedback,
    val args: String? = null,
    val userxSessions: Int = -1
) {

    /**
     * Moshi reads this enum with its built-in enum adapter, so JSON strings must match the
     * lowercase entry names.
     */
    @Suppress("EnumEntryName")
    @JsonClass(generateAdapter = false)
    enum class LayoutType { yes_no, feedback; }
}
