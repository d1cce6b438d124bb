package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.properties.LoginProperties

/**
 * Собранный набор входных данных Bouncer-а: свойства логина, список аккаунтов,
 * выбранный аккаунт и релогин-флаги.
 */
internal data class BouncerParameters(
    val loginProperties: LoginProperties,
    val accounts: List<AccountItem>,
    val childInfoAccount: Map<String, List<AccountItem.ChildAccount>>,
    val selectedAccount: MasterAccount?,
    val isRelogin: Boolean,
    val isAccountChangeAllowed: Boolean,
)
