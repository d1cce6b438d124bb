/*
 * Decodes an error body whose error is required, while the description comes from
 * error_description and may be absent.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SingleErrorResponse(
    val error: BackendError,
    @SerialName("error_description") val description: String? = null
)
