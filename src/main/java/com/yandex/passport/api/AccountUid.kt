/*
 * Identifies an account by environment and numeric value; create runs the public EnvironmentValue
 * through Environment.from and builds the result with Uid.Companion.create.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Uid

/**
 * Account identity within an environment
 */
public interface AccountUid {
    public val environment: EnvironmentValue
    public val value: Long

    public companion object {
        public fun create(environment: EnvironmentValue, value: Long): AccountUid {
            return Uid.Companion.create(Environment.from(environment), value)
        }
    }
}
