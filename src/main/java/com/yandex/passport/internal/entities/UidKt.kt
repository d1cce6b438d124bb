/*
 * Converts a public AccountUid into the internal Uid by delegating to Uid.from.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountUid

fun AccountUid.toUid(): Uid = Uid.from(this)
