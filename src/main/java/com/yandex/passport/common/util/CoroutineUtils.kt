package com.yandex.passport.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Bridges from the blocking calls of the older code and of the SDK's method dispatch into
 * suspending code. Never call these on the main thread.
 */
object CoroutineUtils {

    @JvmStatic
    fun <T> runSuspend(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /**
     * Exceptions of the block come back as a failed Result instead of being thrown.
     */
    @JvmStatic
    fun <T> runBlockingCatching(block: suspend CoroutineScope.() -> T): Result<T> =
        runCatching { runBlocking(block = block) }
}
