package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the SDK runs its work on, injected so that tests can swap them.
 */
interface CoroutineDispatchers {
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher

    /**
     * CPU-bound work such as mapping accounts and building requests.
     */
    val computation: CoroutineDispatcher
}
