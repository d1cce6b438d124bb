/*
 * Identifies an account by a numeric value within an environment.
 */
package com.yandex.passport.common.account

interface AccountIdentity {
    val commonEnvironment: Environment2
    val value: Long
}
