/*
 * Sealed closeable entry exposing a buffered source and optional metadata.
 */
package app.diskcache

import java.io.Closeable
import okio.BufferedSource

sealed class CacheEntry : Closeable {
    abstract val source: BufferedSource
    abstract val metadata: Metadata?

    abstract class Metadata
}
