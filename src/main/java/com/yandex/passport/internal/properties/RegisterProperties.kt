package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.api.UserSession
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import kotlinx.parcelize.Parcelize

/**
 * What the router reads of a registration request: the account it is made for and the look.
 */
@Parcelize
data class RegisterProperties(
    val uid: Uid,
    val theme: ThemeMode,
) : Parcelable

fun UserSession.toRegisterProperties(): RegisterProperties = RegisterProperties(uid.toUid(), theme)
