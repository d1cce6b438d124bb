package com.yandex.passport.internal.network.response

import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest

/**
 * The experiments the backend gave for this device, with the server time of the answer in seconds
 * (null when the response had no usable Date header).
 */
data class ExperimentsResponse(
    val result: ExperimentsRequest.Result,
    val responseDate: String?
)
