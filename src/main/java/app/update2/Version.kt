/*
 * Holds a major.minor.fix app version and parses it from a dotted string.
 */
package app.update2

import app.util.CrashLogger

data class Version(
    val major: Int,
    val minor: Int,
    val fix: Int
) {
    companion object Parser {

        fun parse(versionString: String): Version? {
            val parts = versionString.split(".")
            return CrashLogger.catching {
                Version(
                    major = parts[0].toInt(),
                    minor = parts[1].toInt(),
                    fix = parts[2].toInt()
                )
            }
        }
    }
}
