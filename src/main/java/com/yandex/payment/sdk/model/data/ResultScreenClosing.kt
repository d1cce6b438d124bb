package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Whether the result screen is shown after a payment, and after how many milliseconds it closes
 * by itself (a negative delay: never).
 */
@Parcelize
data class ResultScreenClosing(val showFinalState: Boolean, val delayMs: Long) : Parcelable {
    fun hideFinalState(): Boolean = !showFinalState
}
