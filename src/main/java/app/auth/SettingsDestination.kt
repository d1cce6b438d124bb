/*
 * Enumerates three settings destinations and has no behaviour of its own.
 */
package app.auth

enum class SettingsDestination {
    AppDetails,
    AppNotification,
    Location
}
