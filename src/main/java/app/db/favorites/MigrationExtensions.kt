/*
 * Registers the copy callback on a Room builder and takes one hold on the opener, which the
 * callback gives back in onOpen.
 */
package app.db.favorites

import androidx.room.RoomDatabase

fun <T: RoomDatabase> RoomDatabase.Builder<T>.addMigrationCallback(
    helper: AppDatabaseOpener,
    getMigration: () -> AppMigration
): RoomDatabase.Builder<T> {
    helper.acquire()
    return addCallback(MigrationCallback(getMigration, helper))
}
