/*
 * Exposes an environment as an integer; AccountUid.create passes it to Environment.from.
 */
package com.yandex.passport.api

public interface EnvironmentValue {
    public val integer: Int
}
