/*
 * Stores the message plus a private list of flow error codes.
 */
package com.yandex.passport.api.exception

public class PassportTurboAppAuthException(message: String, flowErrorCodes: List<String>) : PassportException(message) {
    private val flowErrorCodes: List<String> = flowErrorCodes
}
