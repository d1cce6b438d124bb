package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Which personal info fields the card form shows. The HIDE mode shows none of them.
 */
@Parcelize
data class PersonalInfoVisibility(
    val showName: Boolean,
    val showPhone: Boolean,
    val showEmail: Boolean,
) : Parcelable {
    fun shouldShowAnything() = showName || showPhone || showEmail

    companion object {
        fun createDefault() = PersonalInfoVisibility(showName = false, showPhone = false, showEmail = false)

        internal fun create(payer: Payer, config: PersonalInfoConfig): PersonalInfoVisibility {
            if (config.mode == PersonalInfoMode.HIDE) {
                return createDefault()
            }
            return PersonalInfoVisibility(config.showName, config.showPhone, config.showEmail)
        }
    }
}
