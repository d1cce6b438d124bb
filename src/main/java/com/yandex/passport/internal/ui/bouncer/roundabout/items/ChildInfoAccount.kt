/*
 * Bundles a child account item with the login properties and display data (names, login, optional
 * avatar, plus flag) needed to show it.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.AccountItem

internal data class ChildInfoAccount(
    val childAccount: AccountItem.ChildAccount,
    val loginProperties: LoginProperties,
    val primaryDisplayName: String,
    val displayLogin: String,
    val avatarUrl: Url?,
    val hasPlus: Boolean,
)
