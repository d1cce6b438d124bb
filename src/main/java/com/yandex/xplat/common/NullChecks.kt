/*
 * Unwraps a nullable value, or throws the given YSError when it is null.
 */
package com.yandex.xplat.common

object NullChecks {
    fun <T : Any> orThrow(value: T?, error: YSError): T {
        return if (value != null) value else throw error
    }
}
