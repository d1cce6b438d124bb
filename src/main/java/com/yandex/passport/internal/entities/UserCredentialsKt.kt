/*
 * Converts public AccountCredentials into internal UserCredentials through
 * UserCredentials.fromPassportUserCredentials.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountCredentials

fun AccountCredentials.toUserCredentials(): UserCredentials = UserCredentials.fromPassportUserCredentials(this)
