package com.yandex.passport.internal.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the lite registration has to ask for after a magic link: the phone number, the name and the
 * password.
 */
@Parcelize
data class LiteDataNecessity(
    val phone: LiteDataValue?,
    val name: LiteDataValue?,
    val password: LiteDataValue?
) : Parcelable {

    companion object {
        @JvmField
        val EMPTY = LiteDataNecessity(null, null, null)
    }
}
