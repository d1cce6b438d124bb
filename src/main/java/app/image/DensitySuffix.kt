/*
 * Maps display density to a size suffix, e.g. 2.0 gives "m" and 3.0 gives "l"; a disabled build
 * check always gives "s".
 */
package app.image

import app.build.AppEnvironment

object DensitySuffix {
    @Suppress("MagicNumber")
    fun getDensitySuffix(density: Float): String {
        return when {
            !AppEnvironment.checks.densitySuffixEnabled() -> defaultSuffix()
            density <= 1.5 -> "s"
            density <= 2.5 -> "m"
            density <= 3.5 -> "l"
            else -> "xl"
        }
    }

    private fun defaultSuffix(): String {
        return "s"
    }
}
