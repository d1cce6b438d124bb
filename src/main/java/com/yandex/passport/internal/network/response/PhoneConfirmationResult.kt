package com.yandex.passport.internal.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The server's answer to a request for a phone confirmation code. It travels to the code entry
 * screens in their arguments, so it is Parcelable. A phone that is already confirmed needs no code.
 */
abstract class PhoneConfirmationResult : Parcelable {

    abstract val isPhoneConfirmed: Boolean

    /**
     * A code was sent to bind the phone to the account: the number as the server formatted it,
     * the time in milliseconds until which a resend is refused, and the code's length.
     */
    @Parcelize
    data class BindPhoneConfirmationResult(
        val trackId: String,
        val number: String,
        val denyResendUntil: Long,
        val codeLength: Int,
    ) : PhoneConfirmationResult() {
        override val isPhoneConfirmed: Boolean
            get() = false
    }

    /**
     * The answer to the SMS-sending request: the number as the server formatted it, the time in
     * milliseconds until which a resend is refused (null when no code was sent because the phone is
     * confirmed already) and the code's length.
     */
    @Parcelize
    data class SmsConfirmationResult(
        val number: String?,
        val denyResendUntil: Long?,
        val codeLength: Int,
    ) : PhoneConfirmationResult() {
        override val isPhoneConfirmed: Boolean
            get() = denyResendUntil == null
    }
}
