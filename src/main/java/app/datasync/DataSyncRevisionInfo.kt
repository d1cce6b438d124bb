/*
 * An immutable database id and revision pair with data-class value equality.
 */
package app.datasync

data class DataSyncRevisionInfo(
    val revision: Long,
    val databaseId: String
)
