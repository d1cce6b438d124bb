/*
 * Copies a Database2's revision, id and modification time, using 0 when lastModified is null.
 */
package app.datasync

import datasync.data.Database2

internal class DatabaseInfo(database: Database2) : DatabaseState {
    override val revision = database.revision
    override val databaseId = database.databaseId
    override val timestamp = database.lastModified?.time ?: 0L
}
