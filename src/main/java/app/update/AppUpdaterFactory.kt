/*
 * Picks the app updater; every call returns a new PlayAppUpdater.
 */
package app.update

import android.content.Context

object AppUpdaterFactory {

    fun createAppUpdater(context: Context): AppUpdater {
        return PlayAppUpdater(context)
    }

}
