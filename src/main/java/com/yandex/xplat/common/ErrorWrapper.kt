package com.yandex.xplat.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ErrorWrapper {
    /**
     * A YSError passes through; any other throwable becomes a YSError that keeps it as the cause.
     */
    fun wrap(error: Throwable): YSError =
        error as? YSError ?: YSError(error.message ?: error.toString(), error)

    /**
     * An executor whose threads carry the given name.
     */
    fun forName(name: String): ExecutorService =
        Executors.newCachedThreadPool { runnable -> Thread(runnable, name).apply { isDaemon = true } }
}
