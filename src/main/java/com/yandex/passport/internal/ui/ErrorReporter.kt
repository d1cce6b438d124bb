package com.yandex.passport.internal.ui

import com.yandex.passport.common.network.BackendError

/**
 * Tells the backend's error codes apart: the codes that say the sign-in track is gone or broken.
 */
object ErrorReporter {

    private val invalidTrackErrors: Set<String> = listOf(
        BackendError.TRACK_ID_INVALID,
        BackendError.TRACK_ID_INVALID_ERROR1,
        BackendError.TRACK_NOT_FOUND,
        BackendError.TRACK_UNKNOWN_ERROR,
        BackendError.NODE_UNKNOWN_ERROR,
    ).map { it.code }.toSet()

    @JvmStatic
    fun isInvalidTrackError(error: String): Boolean = error in invalidTrackErrors
}
