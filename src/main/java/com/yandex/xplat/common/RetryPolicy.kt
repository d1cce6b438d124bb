package com.yandex.xplat.common

/**
 * Every field is nullable, and this class applies no defaults of its own.
 */
public open class RetryPolicy public constructor(
        public val retries: Int?,
        public val nextIntervalStrategy: IdSource?,
        public val timeoutMs: Long?,
        public val cancellationToken: CountdownEventEmitter?
) {

    companion object Companion {
    }
}
