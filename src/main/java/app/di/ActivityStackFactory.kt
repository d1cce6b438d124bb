/*
 * Supplies a new FavoritesMigration as an AppMigration on every invoke, keeping no instance.
 */
package app.di

import app.db.favorites.AppMigration
import app.db.favorites.FavoritesMigration

internal object ActivityStackFactory : () -> AppMigration {
    override fun invoke(): AppMigration {
        return FavoritesMigration()
    }
}
