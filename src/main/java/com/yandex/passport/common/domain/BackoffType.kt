package com.yandex.passport.common.domain

/**
 * How [RetryingUseCase] spaces its attempts; the tree only ever asks for a constant delay.
 */
enum class BackoffType {
    CONSTANT,
}
