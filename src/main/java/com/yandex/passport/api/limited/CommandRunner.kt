/*
 * Runs a command described by OTP arguments as a suspending call and returns a string.
 */
package com.yandex.passport.api.limited

interface CommandRunner {
    suspend fun execute(arguments: OtpArguments): String
}
