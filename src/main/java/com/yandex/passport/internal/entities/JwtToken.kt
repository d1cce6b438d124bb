package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A JWT and its lifetime in seconds; zero when the backend gave none. */
@Parcelize
data class JwtToken(
    val value: String,
    val expiresIn: Long,
) : Parcelable
