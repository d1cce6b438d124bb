/*
 * Exposes typed wrappers over the default SharedPreferences, each tied to one key; all but
 * versionCode name a default value here.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import preferences.BooleanPreference
import preferences.NumberPreference
import preferences.StringPreference

class PreferenceStorage(ctx: Context) {

    /**
     * Every wrapper below shares this one SharedPreferences instance, so they all read and write
     * the same store.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

    val isTutorialShown: BooleanPreference = BooleanPreference(preferences, "isTutorialShown", false)

    val versionName: StringPreference = StringPreference(preferences, "versionName", "")
    /**
     * Unlike the other wrappers, no default is passed here.
     */
    val versionCode: NumberPreference = NumberPreference(preferences, "versionCode")

    private val favorites: StringPreference = StringPreference(preferences, "favorites", "")

    private val adriverCid: StringPreference = StringPreference(preferences, "adriverCid", "")
    val distinctId = StringPreference(preferences, "distinctId", "")
    val zennolixDuid = StringPreference(preferences, "zennolixDuid", "")
    val zennolixAuth = StringPreference(preferences, "zennolixAuth", "")
}
