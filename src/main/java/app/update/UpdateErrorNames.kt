/*
 * Turns install error codes into names for reporting; codes not listed map to an empty string.
 */
package app.update

fun errorCodeName(code: Int): String {
    return code.mapErrorCode()
}

private fun Int.mapErrorCode(): String = when (this) {
    -100 -> "InternalError"
    -9 -> "PlayStoreNotFound"
    -7 -> "DownloadNotPresent"
    -6 -> "InstallNotAllowed"
    -5 -> "InstallUnavailable"
    -4 -> "InvalidRequest"
    -3 -> "ApiNotAvailable"
    -2 -> "Unknown"
    else -> ""
}
