/*
 * Decodes an error body in which every field has a default, so keys that are absent yield null or
 * an empty list.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MultipleErrorResponse(
    val error: BackendError? = null,
    val errors: List<BackendError> = emptyList(),
    @SerialName("error_description") val description: String? = null
)
