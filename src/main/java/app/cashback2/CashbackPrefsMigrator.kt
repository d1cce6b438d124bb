package app.cashback2

import android.content.Context
import app.util.PersistentCache
import app.util.clearPreferences

/**
 * Moves the string values the cashback web app kept in its preferences file into the web storage
 * cache, then clears that file.
 */
class CashbackPrefsMigrator private constructor() {

    fun migrate(context: Context, cache: PersistentCache) {
        val entries = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).all
            .mapNotNull { (key, value) -> (value as? String)?.let { key to it } }
        if (entries.isEmpty()) return
        cache.putAll(entries)
        context.clearPreferences(PREFS_NAME)
    }

    companion object {
        private const val PREFS_NAME = "cashback"

        val instance = CashbackPrefsMigrator()
    }
}
