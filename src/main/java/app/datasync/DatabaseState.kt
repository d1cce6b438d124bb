/*
 * Common read-only view of a database's revision, id and timestamp.
 */
package app.datasync

interface DatabaseState {
    val revision: Long
    val databaseId: String
    val timestamp: Long
}
