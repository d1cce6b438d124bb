/*
 * Declares five fixed auth outcome constants for the analytics package.
 */
package app.analytics

enum class AuthOutcome {
    SheetScreenTooEarly,
    Unknown,
    EmptyLogin,
    AmScreenDeclinedByUser,
    SheetScreenDeclinedByUser
}
