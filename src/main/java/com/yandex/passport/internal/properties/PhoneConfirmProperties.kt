package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AuthRequest
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

/**
 * What the router reads of a phone confirmation request: the environment and the look.
 */
@Parcelize
data class PhoneConfirmProperties(
    val environment: Environment,
    val theme: ThemeMode,
) : Parcelable

fun AuthRequest.toPhoneConfirmProperties(): PhoneConfirmProperties =
    PhoneConfirmProperties(Environment.from(environment), theme)
