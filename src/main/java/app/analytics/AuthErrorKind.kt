/*
 * Enumerates the eight kinds of authentication error, Unknown among them.
 */
package app.analytics

enum class AuthErrorKind {
    MigrateErrorTimeout,
    MigrateError,
    AccountNotFound,
    EmptyPUID,
    Unknown,
    MeErrorTimeout,
    MeError,
    PreconditionFailure
}
