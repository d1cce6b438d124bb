/*
 * Result with no response body; serialize always returns null.
 */
package com.yandex.passport.sloth.command

internal object NullResult : CommandResult {
    override fun serialize(): String? = null
}
