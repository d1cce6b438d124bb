package com.yandex.payment.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The backend the SDK talks to. Every environment but PRODUCTION is a test stand. Parcelable, as
 * the SDK passes it to its screens in the intent.
 */
@Parcelize
enum class PaymentSdkEnvironment : Parcelable {
    PRODUCTION,
    TESTING,
    LOCALTESTING,
    CROWDTESTING,
    MIMINOTESTING;

    fun isDebug(): Boolean = this != PRODUCTION
}
