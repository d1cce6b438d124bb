package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendError
import kotlinx.serialization.Serializable

/**
 * A default implementation of mapped error response
 */
@Serializable
data class DefaultErrorResponse(
    val errors: List<BackendError>
)
