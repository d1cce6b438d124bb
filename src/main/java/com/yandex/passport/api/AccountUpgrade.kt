/*
 * Maps each result status to whether the account should be upgraded.
 */
package com.yandex.passport.api

fun ResultStatus.shouldAccountBeUpgraded(): Boolean = when (this) {
    ResultStatus.REQUIRED, ResultStatus.NEEDED -> true
    ResultStatus.NOT_NEEDED, ResultStatus.SKIPPED -> false
}
