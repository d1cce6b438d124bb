/*
 * Wraps an Okio sink in a Moshi JsonWriter for a new SnapshotWriter, so written JSON goes to that
 * sink.
 */
package app.di

import app.datasync.SnapshotWriter
import com.squareup.moshi.JsonWriter
import okio.BufferedSink

internal object OkioSourceFactory : (BufferedSink) -> SnapshotWriter {
    override fun invoke(p0: BufferedSink): SnapshotWriter {
        return SnapshotWriter(JsonWriter.of(p0))
    }
}
