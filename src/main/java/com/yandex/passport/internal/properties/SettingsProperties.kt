package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.LoginSession
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import kotlinx.parcelize.Parcelize

/**
 * What the router reads of a settings request: the account, the accounts it may show and the look.
 */
@Parcelize
data class SettingsProperties(
    val uid: Uid,
    val filter: Filter,
    val theme: ThemeMode,
) : Parcelable

fun LoginSession.toSettingsProperties(): SettingsProperties = SettingsProperties(uid.toUid(), Filter.from(filter), theme)
