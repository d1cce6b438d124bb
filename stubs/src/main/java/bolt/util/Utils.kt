// Stands in for the image loader's internal helpers (Coil's coil.util.closeQuietly and
// safeCacheDir, internal there) under the renamed root bolt.util, for app/diskcache.
package bolt.util

import android.content.Context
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
