/*
 * Lists the kinds of auth failure; no values or behavior are attached to them.
 */
package app.analytics

enum class AuthFailure {
    AmAccountsNotFound,
    AmCantGetToken,
    AmInterrupted,
    AmGpsNotAvailable,
    AmCantConnectPlayServices,
    AmCantRequestCredentials,
    AuthErrorTimeout,
    MeErrorTimeout,
    AuthError,
    MeError,
}
