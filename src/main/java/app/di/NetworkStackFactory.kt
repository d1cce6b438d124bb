/*
 * Supplies a new StoryProgressMigration as an AppMigration on every invoke.
 */
package app.di

import app.db.favorites.AppMigration
import app.db.favorites.StoryProgressMigration

internal object NetworkStackFactory : () -> AppMigration {
    override fun invoke(): AppMigration {
        return StoryProgressMigration()
    }
}
