/*
 * Defines the SDK's public error type, a Throwable that can also travel through a Parcel,
 * classified by a Kind and by the Trigger system it came from. Errors from the xplat layer enter
 * through from(), which normalizes them with PaymentError2.fromError and maps kind and trigger
 * with kindFrom and triggerFrom. The companion also builds fixed errors: most as PaymentKitError,
 * and two Google Pay cases as xplat YSError values. localizedText turns a kind into a string
 * resource id for display, falling back to a default the caller supplies.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.ExternalConvertibleError
import com.yandex.xplat.payment.sdk.PaymentError2
import com.yandex.xplat.payment.sdk.PaymentErrorKind
import com.yandex.xplat.payment.sdk.ProcessingSystem

/**
 * PaymentKit error
 *
 * @property kind Kind of the error. See [Kind]
 * @property trigger The part of the system where the error occurred. See [Trigger]
 * @property code Error code, optional
 * @property status Error status, optional
 * @property message Error message
 */
data class PaymentKitError(
    val kind: Kind,
    val trigger: Trigger,
    val code: Int?,
    val status: String?,
    override val message: String
) : Throwable(message), Parcelable {

    /**
     * The part of the platform where the error occurred
     */
    enum class Trigger {
        internal,
        mobileBackend,
        diehard,
        nspk,
        /**
         * Set only by externalError in this code; triggerFrom never produces it.
         */
        external;
    }

    /**
     * Type of the error ([kind] property)
     */
    enum class Kind {
        unknown,
        internalError,
        authorization,
        network,
        bindingInvalidArgument,
        tooManyCards,
        googlePay,
        fail3DS,
        expiredCard,
        invalidProcessingRequest,
        limitExceeded,
        notEnoughFunds,
        paymentAuthorizationReject,
        paymentCancelled,
        paymentGatewayTechnicalError,
        paymentTimeout,
        promocodeAlreadyUsed,
        restrictedCard,
        transactionNotPermitted,
        userCancelled,
        creditRejected,
        noEmail;
    }

    /**
     * Writes kind and trigger by enum name, then code with a presence flag, then status and
     * message; createFromParcel relies on this exact order. For example, code 404 is written as 1
     * then 404, and a null code as a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(kind.name)
        writeString(trigger.name)
        // Copied to a local so the null check smart-casts it to Int for writeInt.
        val code = this@PaymentKitError.code
        if (code != null) {
            writeInt(1)
            writeInt(code)
        } else {
            writeInt(0)
        }
        writeString(status)
        writeString(message)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "<PaymentKit Error> " +
                "kind: $kind, " +
                "trigger: $trigger, " +
                "code: $code, " +
                "status: $status, " +
                "message: $message"

    /**
     * Returns a string resource id for kinds that have their own message; unknown, internalError,
     * authorization, network, bindingInvalidArgument, googlePay and noEmail all fall through to
     * defaultValue.
     */
    @StringRes
    internal fun localizedText(@StringRes defaultValue: Int): Int = when (kind) {
        Kind.tooManyCards -> R.string.paymentsdk_error_too_many_cards
        Kind.fail3DS -> R.string.paymentsdk_error_fail_3ds
        Kind.expiredCard -> R.string.paymentsdk_error_expired_card
        Kind.invalidProcessingRequest -> R.string.paymentsdk_error_invalid_processing_request
        Kind.limitExceeded -> R.string.paymentsdk_error_limit_exceeded
        Kind.notEnoughFunds -> R.string.paymentsdk_error_not_enough_funds
        Kind.paymentAuthorizationReject -> R.string.paymentsdk_error_payment_authorization_reject
        Kind.paymentCancelled -> R.string.paymentsdk_error_payment_cancelled
        Kind.paymentGatewayTechnicalError -> R.string.paymentsdk_error_technical_error
        Kind.paymentTimeout -> R.string.paymentsdk_error_payment_timeout
        Kind.promocodeAlreadyUsed -> R.string.paymentsdk_error_promocode_already_used
        Kind.restrictedCard -> R.string.paymentsdk_error_restricted_card
        Kind.transactionNotPermitted -> R.string.paymentsdk_error_transaction_not_permitted
        Kind.userCancelled -> R.string.paymentsdk_error_user_cancelled
        // This id comes from the shared TextProviderHolder instead of a fixed R.string entry.
        Kind.creditRejected -> TextProviderHolder.textProvider.creditReject
        else -> defaultValue
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentKitError> {
            // Mirrors writeToParcel: a non-zero flag means an Int code follows, and zero yields a
            // null code. The !! calls and valueOf throw if kind, trigger or message is missing, or
            // if a stored name matches no constant.
            override fun createFromParcel(parcel: Parcel): PaymentKitError = PaymentKitError(
                Kind.valueOf(parcel.readString()!!),
                Trigger.valueOf(parcel.readString()!!),
                parcel.readInt().run { if (this != 0) parcel.readInt() else null },
                parcel.readString(),
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<PaymentKitError?> = arrayOfNulls(size)
        }

        /**
         * Returns an xplat YSError rather than a PaymentKitError; kindFrom and triggerFrom map its
         * google_pay kind and internal_sdk trigger to googlePay and internal.
         */
        internal fun googlePayUnavailable(): YSError = ExternalConvertibleError(
            kind = PaymentErrorKind.google_pay,
            trigger = ProcessingSystem.internal_sdk,
            code = null,
            status = "unavailable",
            message = "GooglePay is unavailable"
        )

        /**
         * Same shape as googlePayUnavailable, differing only in status and message.
         */
        internal fun googlePayUndo(): YSError = ExternalConvertibleError(
            kind = PaymentErrorKind.google_pay,
            trigger = ProcessingSystem.internal_sdk,
            code = null,
            status = "undo",
            message = "GooglePay was undo"
        )

        internal fun creditRejected(): PaymentKitError = PaymentKitError(
            kind = Kind.creditRejected,
            trigger = Trigger.internal,
            code = null,
            status = null,
            message = "Credit is rejected"
        )

        /**
         * Tagged unknown with the internal trigger; its message marks it as not meant to reach SDK
         * callers.
         */
        internal fun internal(): PaymentKitError = PaymentKitError(
            kind = Kind.unknown,
            trigger = Trigger.internal,
            code = null,
            status = null,
            message = "Internal error, can be used ONLY inside SDK"
        )

        /**
         * The only factory here that sets Trigger.external; a null localizedText gives an empty
         * message.
         */
        internal fun externalError(localizedText: String? = null): PaymentKitError = PaymentKitError(
            kind = Kind.unknown,
            trigger = Trigger.external,
            code = null,
            status = null,
            message = localizedText ?: ""
        )

        /**
         * Normalizes any YSError with PaymentError2.fromError, maps its kind and trigger through
         * kindFrom and triggerFrom, and copies code, status and message unchanged.
         */
        internal fun from(error: YSError): PaymentKitError {
            val paymentError = PaymentError2.fromError(error)
            return PaymentKitError(
                kind = kindFrom(paymentError.kind),
                trigger = triggerFrom(paymentError.trigger),
                code = paymentError.code,
                status = paymentError.status,
                message = paymentError.message
            )
        }
    }
}
