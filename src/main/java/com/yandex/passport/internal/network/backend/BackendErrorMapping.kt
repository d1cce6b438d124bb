/*
 * Maps backend error codes to exceptions: token errors become InvalidTokenException, track-related
 * codes become InvalidTrackException carrying the code's toString(), and every other code is
 * wrapped in BackendErrorException.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.InvalidTrackException

internal fun BackendError.toException(): Exception = when (this) {
    BackendError.OAUTH_TOKEN_INVALID, BackendError.INVALID_GRANT -> InvalidTokenException()

    BackendError.TRACK_ID_INVALID_ERROR1,
    BackendError.TRACK_ID_INVALID,
    BackendError.TRACK_NOT_FOUND,
    BackendError.TRACK_UNKNOWN_ERROR,
    BackendError.NODE_UNKNOWN_ERROR ->
        InvalidTrackException(toString())

    else -> BackendErrorException(this)
}

/**
 * Returns Nothing, so it can end an expression such as an elvis fallback.
 */
internal fun BackendError.throwError(): Nothing {
    throw toException()
}
