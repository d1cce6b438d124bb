// Stands in for the image loader's internal helpers (Coil's coil.util.closeQuietly,
// safeCacheDir and Configuration.nightMode, internal there) under the renamed root bolt.util,
// for app/diskcache and keyer/UriKeyer.
package bolt.util

import android.content.Context
import android.content.res.Configuration
import java.io.Closeable
import java.io.File

/** Closes, dropping any checked exception; runtime exceptions still propagate. */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) {
    }
}

/** The app's cache directory, created when missing. */
fun Context.safeCacheDir(): File = cacheDir.apply { mkdirs() }

object ConfigurationUtils {
    /** The part of a configuration that changes what a resource uri loads: its night mode. */
    fun key(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
