/*
 * Builds cache entries. Source-backed ones get the context's cache directory and optional
 * metadata, while the file-backed one defaults to the system file system and always has null
 * metadata.
 */
package app.diskcache

import android.content.Context
import bolt.util.safeCacheDir
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path

/** Creates an entry that reads from [source]. */
fun createFromSource(source: BufferedSource, context: Context): CacheEntry =
    SourceCacheEntry(source, context.safeCacheDir(), null)

/**
 * Like createFromSource, but attaches the given metadata.
 */
fun createFromSourceWithMetadata(
    source: BufferedSource,
    context: Context,
    metadata: CacheEntry.Metadata?
): CacheEntry = SourceCacheEntry(source, context.safeCacheDir(), metadata)

/** Creates an entry that reads from [file]. */
fun createFromFile(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
    diskCacheKey: String? = null,
    closeable: Closeable? = null
): CacheEntry = FileCacheEntry(file, fileSystem, diskCacheKey, closeable, null)
