package app.util

import java.util.regex.Pattern

class AndroidVersionParser {

    /**
     * Major without leading zeros, minor required, patch optional; find matches anywhere, so "8.1
     * beta" gives "8.1.0" and "11" gives null.
     */
    private val versionPattern = Pattern.compile("([1-9]\\d*)(?:\\.(0|[1-9]\\d*))(?:\\.(0|[1-9]\\d*))?")

    /**
     * Normalizes a transient version string
     *
     * @param buildVersionRelease
     * Transient version string
     *
     * @return
     * Strict version string or null in case of parse error
     */
    fun normalizeRelease(buildVersionRelease: String): String? {
        val matcher = versionPattern.matcher(buildVersionRelease)
        // This pattern always has three groups, so the count check never fails after a match.
        if (matcher.find() && matcher.groupCount() == 3) {
            // Group 2 is present whenever there is a match; a missing patch becomes "0".
            return "${matcher.group(1) ?: return null}.${matcher.group(2) ?: "0"}.${matcher.group(3) ?: "0"}"
        } else {
            return null
        }
    }

    /**
     * Returns Android version corresponding to SDK version code
     *
     * See documentation for [android.os.Build.VERSION.SDK_INT]
     */
    fun versionForSdk(buildSdkInt: Int): String {
        return when (buildSdkInt) {
            21 -> "5.0.0"
            22 -> "5.1.0"
            23 -> "6.0.0"
            24 -> "7.0.0"
            25 -> "7.1.0"
            26 -> "8.0.0"
            27 -> "8.1.0"
            28 -> "9.0.0"
            29 -> "10.0.0"
            30 -> "11.0.0"
            else -> "12.0.0"
        }
    }
}
