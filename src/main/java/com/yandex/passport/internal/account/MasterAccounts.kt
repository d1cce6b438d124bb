package com.yandex.passport.internal.account

/**
 * The accounts a sign-in screen works with, as one list.
 */
class MasterAccounts(accounts: List<MasterAccount>) : List<MasterAccount> by accounts
