/*
 * Builds DataSyncHandlerError values, which are JsHandlerError instances, from missing parameters,
 * IO failures, authorization failures and DataSync errors, choosing a JS-facing error name for
 * each case. fromSyncError tests the error types in a fixed order. For UNKNOWN types it falls back
 * to a case-insensitive keyword match on the message, and isNetworkError reuses that same match.
 */
package com.zennolix.android.model.webapp.handler.datasync

import com.zennolix.android.data.datasync.DataSyncError
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.model.webapp.handler.JsHandlerError
import app.webview.JsProperty
import com.yandex.datasync.ErrorType
import app.util.describeThrowable
import java.io.IOException

/**
 * Преобразования ошибок DataSync → JsHandlerError и эвристика NetworkError по тексту ошибки.
 */
class DataSyncHandlerError(errorName: String, errorMessage: String) : JsHandlerError(errorName, errorMessage) {

    companion object Factory {

        /** Ошибка типа UNKNOWN, в сообщении которой есть маркеры сетевого сбоя. */
        fun isNetworkError(e: DataSyncError): Boolean =
            e.hasErrorType(ErrorType.UNKNOWN) && classifyMessage(e.message) == "NetworkError"

        /**
         * A null cause gives the default message "Invalid data provided".
         */
        fun fromThrowable(cause: Throwable?): DataSyncHandlerError =
            DataSyncHandlerError(
                errorName = "DataError",
                errorMessage = cause?.messageOf()
                    ?: "Invalid data provided"
            )

        fun missingParam(paramName: String) = DataSyncHandlerError("DataError", "Required parameter '$paramName' is missing")

        fun missingProperty(property: JsProperty) = DataSyncHandlerError("DataError", "Required property '${property.name}' is missing")

        fun fromIo(cause: IOException) =
            DataSyncHandlerError("NetworkError", cause.messageOf())

        /**
         * A null exception message becomes an empty string.
         */
        fun fromNotAuthorized(cause: NotAuthorizedException) = DataSyncHandlerError("NotAuthorizedError", cause.message.orEmpty())

        /**
         * Since a cause can report several error types, the order of the checks decides the name.
         * For example, HTTP_BAD_REQUEST plus UNKNOWN with the message "connect failed" becomes
         * NetworkError, while a bad request whose message contains "DataInvalid" (case-sensitive)
         * is a DataError regardless.
         */
        fun fromSyncError(cause: DataSyncError): DataSyncHandlerError =
            DataSyncHandlerError(
                errorName =
                when {
                    cause.hasErrorType(ErrorType.HTTP_UNAUTHORIZED) -> "NotAuthorizedError"
                    cause.hasErrorType(ErrorType.HTTP_BAD_REQUEST) ->
                        when {
                            cause.message?.contains("DataInvalid") == true -> "DataError"
                            cause.hasErrorType(ErrorType.UNKNOWN) -> classifyMessage(cause.message)
                            else -> "ServerError"
                        }
                    cause.hasErrorType(ErrorType.UNKNOWN) -> classifyMessage(cause.message)
                    else -> "ServerError"
                },
                errorMessage = cause.message.orEmpty()
            )

        fun fromUnknown(cause: Throwable) =
            DataSyncHandlerError("UnknownError", cause.messageOf())

        /** Эвристика по тексту ошибки для разделения сетевой ошибки и "всё остальное". */
        private fun classifyMessage(errorMessage: String?): String =
            when {
                errorMessage == null -> "UnknownError"
                // Markers are plain substrings compared without case, so "Read timed out" gives
                // NetworkError. " ssl " needs a space on both sides and does not match "SSL" at
                // the very start or end of a message.
                arrayOf("socket", "connect", "host", "timeout", "timed out", " ssl ")
                    .any { marker -> errorMessage.contains(marker, ignoreCase = true) } -> "NetworkError"
                else -> "UnknownError"
            }

        /**
         * Shared by the factories so that each message comes from describeThrowable.
         */
        private fun Throwable.messageOf(): String = describeThrowable()
    }

}
