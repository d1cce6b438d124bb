/*
 * Exposes the account identity that an object is tied to.
 */
package com.yandex.passport.common.account

interface UidProvider {
    val uid: AccountIdentity
}
