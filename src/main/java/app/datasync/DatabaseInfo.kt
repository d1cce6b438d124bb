package app.datasync

import datasync.data.Database

internal class DatabaseInfo(database: Database) : DatabaseState {
    override val revision = database.revision
    override val databaseId = database.id
    /**
     * A missing last-modified time becomes 0 rather than null.
     */
    override val timestamp = database.lastModified?.time ?: 0L
}
