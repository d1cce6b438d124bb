/*
 * A forwarding source that carries its entry's key and snapshot, and closes the snapshot before
 * the wrapped source.
 */
package app.http.cache

import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingSource
import okio.Source

class SnapshotSource(
    source: Source,
    val key: DiskCacheKey,
    val snapshot: DiskLruCache.Snapshot
) : ForwardingSource(source) {

    override fun close() {
        snapshot.close()
        super.close()
    }
}
