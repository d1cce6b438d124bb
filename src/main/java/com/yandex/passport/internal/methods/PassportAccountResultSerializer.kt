package com.yandex.passport.internal.methods

import com.yandex.passport.internal.account.PassportAccountImpl

/**
 * A required account reply, under the key of PassportAccountField.
 */
object PassportAccountResultSerializer : ParcelableField<PassportAccountImpl>("passport-account", true)
