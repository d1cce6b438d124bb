/*
 * Answers null for every flag, so the composite always skips it.
 */
package com.yandex.passport.internal.flags

class NoOpFlagResolver : CompositeFlagResolver.FlagResolver {
    override fun <T : Any> resolve(flag: Flag<T>): T? = null
}
