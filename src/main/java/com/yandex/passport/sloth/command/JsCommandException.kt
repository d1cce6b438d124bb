package com.yandex.passport.sloth.command

/**
 * A payload that could not be turned into a Command: the message and request id as read, and why.
 */
class JsCommandException(
    val method: String,
    val requestId: String,
    val error: CommandError,
) : Exception("Command $method ($requestId) failed: $error")
