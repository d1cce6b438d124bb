/*
 * Lists logout causes, each with the string reported for it in metrics.
 */
package app.analytics

enum class LogoutReason(val metricAlias: String) {
    Unauthrorized("401"),

    ForceLogout("ForceLogout"),

    OtherMethod("OtherMethod"),

    Manual("Manual"),

    Unknown("Unknown"),

    Silent("Technical")
}
