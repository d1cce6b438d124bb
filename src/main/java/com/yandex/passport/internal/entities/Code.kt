package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/** A one-time authorization code issued by the backend of [environment], valid for [expiresIn] seconds. */
@Parcelize
data class Code(
    val environment: Environment,
    val value: String,
    val expiresIn: Int,
) : Parcelable
