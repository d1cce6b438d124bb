/*
 * Stores background work info per work name as JSON in a preferences file, with an in-memory map
 * in front. Every method is synchronized on the instance, so the map and the prefs stay in step
 * across threads.
 */
package app.data

import androidx.core.content.edit
import com.zennolix.android.dto.BackgroundWorkInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class WorkInfoStore(
    moshi: Moshi,
    sharedPrefs: AppPreferences
) {
    private val prefs = sharedPrefs.backgroundWorkInfoPrefs()

    private val cache: HashMap<String, BackgroundWorkInfo> = hashMapOf()

    private val adapter: JsonAdapter<BackgroundWorkInfo> = moshi.adapter(BackgroundWorkInfo::class.java)

    @Synchronized
    fun get(workName: String): BackgroundWorkInfo? {
        // On a cache miss the stored JSON is decoded and cached only if the result is non-null; an
        // absent key yields null.
        return cache[workName] ?: prefs.getString(workName, null)?.let { json ->
            adapter.fromJson(json)?.also { cache[workName] = it }
        }
    }

    @Synchronized
    fun put(workName: String, workInfo: BackgroundWorkInfo) {
        val cached = cache.put(workName, workInfo)
        // Putting info equal to the cached value skips the prefs write.
        if (cached != workInfo) {
            prefs.edit {
                putString(workName, adapter.toJson(workInfo))
            }
        }
    }

    @Synchronized
    fun remove(workName: String) {
        // The entry is cleared from both the cache and prefs.
        cache.remove(workName)
        prefs.edit {
            remove(workName)
        }
    }
}
