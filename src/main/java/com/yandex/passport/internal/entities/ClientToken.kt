package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.ValueHolder
import kotlinx.parcelize.Parcelize

/**
 * An OAuth token issued to one client (clientId) for an account.
 */
@Parcelize
data class ClientToken(override val value: String, val clientId: String) : Parcelable, ValueHolder {

    override fun toString(): String {
        return "ClientToken(value=***, clientId=$clientId)"
    }
}
