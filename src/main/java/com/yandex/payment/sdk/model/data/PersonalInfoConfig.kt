package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Which of the payer's name, phone and email the card form shows.
 */
@Parcelize
data class PersonalInfoConfig(
    val mode: PersonalInfoMode,
    val showName: Boolean,
    val showPhone: Boolean,
    val showEmail: Boolean,
) : Parcelable {
    class Builder {
        private var mode = PersonalInfoMode.HIDE
        private var showName = false
        private var showPhone = false
        private var showEmail = false

        fun setMode(mode: PersonalInfoMode) = apply { this.mode = mode }

        fun setShowName(show: Boolean) = apply { showName = show }

        fun setShowPhone(show: Boolean) = apply { showPhone = show }

        fun setShowEmail(show: Boolean) = apply { showEmail = show }

        fun build() = PersonalInfoConfig(mode, showName, showPhone, showEmail)
    }

    companion object {
        @JvmField
        val DEFAULT = Builder().build()
    }
}
