/*
 * Keeps one WidgetInfo per widget type as JSON in a SharedPreferences file, keyed by the type's
 * name, with an in-memory map in front of it. Reads try the map, then the stored JSON, then
 * WidgetInfo.empty. Updates merge non-null arguments over the current info and write both the map
 * and the preferences. On construction, values under three old keys in the "Prefs" file are folded
 * into the Subscriptions entry.
 */
package app.widget2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.AppPreferences
import app.util.fromJsonString
import app.widget2.WidgetReporter.WidgetStatus
import app.widget2.WidgetReporter.WidgetType
import com.zennolix.android.model.widget.WidgetInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SharedPrefsWidgetRepository(
    ctx: Context,
    sharedPrefs: AppPreferences,
    private val moshi: Moshi
) : WidgetRepository {
    private val adapterLazy = lazy { moshi.adapter<WidgetInfo>(WidgetInfo::class.javaObjectType) }
    private val adapter by adapterLazy
    private val prefs: SharedPreferences = sharedPrefs.widgetInfoPrefs()
    private val cache = HashMap<WidgetType, WidgetInfo>()

    @Synchronized
    override fun updateWidget(
        type: WidgetType,
        uuids: Map<Int, String>?,
        updateTimestamp: Long?,
        status: WidgetStatus?
    ) {
        // Null arguments keep the current value, so updateWidget(type, uuids = m) replaces only
        // the uuids and leaves timestamp and status unchanged.
        val oldInfo = getWidgetInfo(type)
        val newInfo = oldInfo.copy(
            uuids = uuids ?: oldInfo.uuids,
            updateTimestamp = updateTimestamp ?: oldInfo.updateTimestamp,
            status = status ?: oldInfo.status
        )
        // The map is updated before the write, so later reads in this process get the new info
        // without parsing JSON again.
        cache[type] = newInfo

        prefs.edit {
            putString(type.name, adapter.toJson(newInfo))
        }
    }

    @Synchronized
    override fun getWidgetInfo(type: WidgetType): WidgetInfo {
        return cache[type] ?: loadFromPrefs(type) ?: WidgetInfo.empty
    }

    private fun loadFromPrefs(type: WidgetType): WidgetInfo? {
        // A missing key or a null parse result returns null, which makes getWidgetInfo fall back
        // to WidgetInfo.empty without caching it.
        val json = prefs.getString(type.name, null) ?: return null
        val info = adapter.fromJson(json) ?: return null
        cache[type] = info
        return info
    }

    /** Moves widget data stored under the legacy preference keys into this repository. */
    private fun migrateLegacyPrefs(preferences: SharedPreferences) {
        val widgetIdsAdapter = moshi.adapter<Map<WidgetType, Map<Int, String>>>(
            Types.newParameterizedType(
                Map::class.java,
                WidgetType::class.java,
                Types.newParameterizedType(
                    Map::class.java,
                    Int::class.javaObjectType,
                    String::class.java
                )
            )
        )
        val uuids = widgetIdsAdapter.fromJsonString(preferences.getString("widgetIds", "") ?: "")
        // If parsing gives null or there is no Subscriptions entry, an empty map is stored as the
        // uuids.
        val validUuids = uuids?.get(WidgetType.Subscriptions) ?: emptyMap()

        // A missing timestamp reads as 0, which is non-null and so overwrites the stored
        // timestamp.
        val updateTimestamp = preferences.getLong("subscriptionWidgetActiveTimestamp", 0)
        val statusName = preferences.getString("widgetStatus", null)
        // A missing or unknown status name gives null, which keeps the existing status.
        val status = WidgetStatus.values().firstOrNull { it.name == statusName }

        updateWidget(WidgetType.Subscriptions, validUuids, updateTimestamp, status)

        // The old keys are removed only after the merged info is written, so the check in init
        // finds nothing on later runs.
        preferences.edit {
            remove("subscriptionWidgetActiveTimestamp")
            remove("widgetIds")
            remove("widgetStatus")
        }
    }

    /**
     * This block follows the property declarations, so prefs, cache and the adapter are already
     * set when migration calls updateWidget.
     */
    init {
        val preferences = ctx.getSharedPreferences("Prefs", Context.MODE_PRIVATE)
        if (preferences.contains("subscriptionWidgetActiveTimestamp") ||
            preferences.contains("widgetIds") ||
            preferences.contains("widgetStatus")
        ) {
            migrateLegacyPrefs(preferences)
        }
    }

    companion object
}
