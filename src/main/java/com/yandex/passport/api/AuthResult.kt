/*
 * Models an authorization result as one of three fixed states, or as a failure that carries its
 * throwable.
 */
package com.yandex.passport.api

/**
 * Результат паспортной авторизации.
 */
sealed interface AuthResult {
    object Pending : AuthResult
    object Completed : AuthResult
    object Cancelled : AuthResult
    data class FailedWithException(val throwable: Throwable) : AuthResult
}
