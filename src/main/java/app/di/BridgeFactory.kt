/*
 * Supplies a new LegacyDataMigration as an AppMigration each time it is invoked.
 */
package app.di

import app.db.favorites.AppMigration
import app.db.favorites.LegacyDataMigration

internal object BridgeFactory : () -> AppMigration {
    override fun invoke(): AppMigration {
        return LegacyDataMigration()
    }
}
