/*
 * Stores an AccountType by ordinal under passport-upgrade-status, through EnumBundleField.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.AccountType

object UpgradeStatusField : EnumBundleField<AccountType>("passport-upgrade-status", AccountType::class)
