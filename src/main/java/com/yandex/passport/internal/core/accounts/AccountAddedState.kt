/*
 * Pairs an Android account with a flag telling whether it was added.
 */
package com.yandex.passport.internal.core.accounts

import android.accounts.Account

class AccountAddedState(val account: Account, val isAdded: Boolean)
