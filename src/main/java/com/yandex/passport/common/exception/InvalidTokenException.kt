/*
 * Network exception for an invalid token, with a fixed default message.
 */
package com.yandex.passport.common.exception

class InvalidTokenException(message: String) : NetworkException(message) {
    constructor() : this("Invalid token")
}
