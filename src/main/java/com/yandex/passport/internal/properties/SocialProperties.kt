package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.LoginFailure
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import kotlinx.parcelize.Parcelize

/**
 * What the router reads of a failed sign-in to retry: its login properties, the account and the look.
 */
@Parcelize
data class SocialProperties(
    val loginProperties: LoginProperties?,
    val uid: Uid?,
    val theme: ThemeMode,
) : Parcelable

fun LoginFailure.toSocialProperties(): SocialProperties =
    SocialProperties(loginProperties?.toLoginProperties(), uid?.toUid(), theme)
