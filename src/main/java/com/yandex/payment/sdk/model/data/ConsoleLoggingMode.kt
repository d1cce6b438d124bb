package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import com.yandex.payment.sdk.PaymentSdkEnvironment
import kotlinx.parcelize.Parcelize

/**
 * Whether the SDK logs to the console. AUTOMATIC logs on the test stands and stays quiet in
 * production. Parcelable, as the SDK passes it to its screens in the intent.
 */
@Parcelize
enum class ConsoleLoggingMode : Parcelable {
    AUTOMATIC,
    ENABLED,
    DISABLED;

    fun isConsoleLoggingEnabled(environment: PaymentSdkEnvironment): Boolean = when (this) {
        AUTOMATIC -> environment != PaymentSdkEnvironment.PRODUCTION
        ENABLED -> true
        DISABLED -> false
    }
}
