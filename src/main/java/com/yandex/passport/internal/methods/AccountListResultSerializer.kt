package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

object AccountListResultSerializer : ParcelableListBundleField<PassportAccountImpl>("passport-account-list", true)
