package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The codes of a device authorization: the device polls with [deviceCode] every [interval] seconds. */
@Parcelize
data class DeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String?,
    val interval: Int,
    val expiresIn: Int,
) : Parcelable
