/*
 * Models a request outcome as either a Success holding the response or a Failure holding the error
 * body, so callers branch on the case instead of catching exceptions. Each case compares and
 * hashes by its single payload, and the sealed type is decoded through StatusResultSerializer,
 * which picks the case from the JSON status field.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.Serializable

@Serializable(with = StatusResultSerializer::class)
sealed class ApiResult<out T, out E> {

    /**
     * Represents success
     */
    @Serializable(with = SuccessSerializer::class)
    class Success<T>(val response: T) : ApiResult<T, Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0 and two null payloads are equal, so hashing stays
            // consistent with equals.
            return response?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Ok(response=$response)"
        }


    }

    /**
     * Represents failure
     */
    @Serializable(with = FailureSerializer::class)
    class Failure<E>(val errorResponse: E) : ApiResult<Nothing, E>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure<*>) return false

            if (errorResponse != other.errorResponse) return false

            return true
        }

        override fun hashCode(): Int {
            return errorResponse?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Error(errorResponse=$errorResponse)"
        }
    }
}
