package app.di

import app.datasync.SnapshotWriter
import okio.c_2

internal object OkioSourceFactory : (c_2) -> SnapshotWriter {
    /**
     * Wraps the given source in a new SnapshotWriter on every call.
     */
    override fun invoke(p0: c_2): SnapshotWriter {
        return SnapshotWriter(p0)
    }
}
