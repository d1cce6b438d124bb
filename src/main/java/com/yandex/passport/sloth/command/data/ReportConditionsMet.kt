package com.yandex.passport.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sendMetrics command: an event the page reports once its conditions are met.
 */
@Serializable
data class ReportConditionsMet(
    @SerialName("identifier") val eventName: String,
    @SerialName("parameters") val params: Map<String, String> = emptyMap(),
)
