package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountRequest
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import kotlinx.parcelize.Parcelize

/**
 * What the router reads of an account request: the account, the accounts it may show, the login
 * hint and the look.
 */
@Parcelize
data class FilterProperties(
    val uid: Uid?,
    val filter: Filter?,
    val loginHint: String?,
    val theme: ThemeMode,
) : Parcelable

fun AccountRequest.toFilterProperties(): FilterProperties =
    FilterProperties(uid?.toUid(), filter?.let { Filter.from(it) }, loginHint, theme)
