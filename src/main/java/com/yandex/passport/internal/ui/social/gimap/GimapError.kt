package com.yandex.passport.internal.ui.social.gimap

import com.yandex.passport.internal.ui.ErrorMapper

/**
 * The mail sign-in errors the code tells apart, each under the error code it is reported with.
 */
enum class GimapError(@JvmField val errorMessage: String) {
    UNKNOWN_ERROR(ErrorMapper.UNKNOWN_ERROR),

    // The tree gives no backend code for incomplete SMTP parameters; the constant's name stands
    // for it.
    SMTP_INCOMPLETE_PARAMS("SMTP_INCOMPLETE_PARAMS");

    companion object {
        /**
         * Null when no error has this code.
         */
        @JvmStatic
        fun fromErrorCode(errorCode: String?): GimapError? = values().firstOrNull { it.errorMessage == errorCode }
    }
}
