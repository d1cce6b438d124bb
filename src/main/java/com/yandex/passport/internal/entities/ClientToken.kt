package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An OAuth token issued to one client (clientId) for an account.
 */
@Parcelize
data class ClientToken(val value: String, val clientId: String) : Parcelable
