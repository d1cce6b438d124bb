package com.yandex.passport.common.domain

/**
 * How RetryingUseCase spaces its retries. Only the constant delay is named by the use cases.
 */
enum class BackoffType {
    CONSTANT,
}
