package com.yandex.passport.sloth.command

/**
 * Why a command from the web page could not be performed; performers return it on the Right side
 * of their result.
 */
sealed class CommandError {
    object UnknownMethod : CommandError()
    object LoginFieldsError : CommandError()
    object MissingSocialConfig : CommandError()
    object NoNetwork : CommandError()
    object CredentialsMissingError : CommandError()
    object CredentialsNotSavedError : CommandError()
}
