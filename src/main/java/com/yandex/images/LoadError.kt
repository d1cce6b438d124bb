/*
 * Closed set of load failures, each with a short message. fromException maps a caught exception to
 * one of them, and ExceptionError's message includes the whole cause chain.
 */
package com.yandex.images

import java.net.UnknownHostException

sealed class LoadError(val message: String) {

    object UnknownError : LoadError("unknown")

    object NoInternetError : LoadError("no internet")

    object CancelledError : LoadError("cancelled")

    object BannedError : LoadError("banned")

    object OutOfMemoryError : LoadError("out of memory")

    class HttpError(private val code: Int) : LoadError("http error $code")

    class ExceptionError(private val exception: Exception) : LoadError("exception: ${describe(exception)}")

    companion object {

        @JvmStatic
        fun fromException(e: Exception?): LoadError {
            if (e == null) {
                return UnknownError
            }
            return when {
                // This check runs first, so an OutOfMemoryError cause wins even when the outer
                // exception is an HttpException or UnknownHostException; only the direct cause is
                // checked.
                e.cause is java.lang.OutOfMemoryError -> OutOfMemoryError
                e is HttpException -> HttpError(e.statusCode)
                e is UnknownHostException -> NoInternetError
                else -> ExceptionError(e)
            }
        }

        /**
         * Recurses down the cause chain and adds each cause's toString on a new line, so an
         * exception with one cause gives two lines.
         */
        private fun describe(throwable: Throwable): String {
            val builder = StringBuilder(throwable.toString())
            throwable.cause?.let {
                builder.append("\n Cause: ${describe(it)}")
            }
            return builder.toString()
        }
    }
}
