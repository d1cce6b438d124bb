package com.yandex.passport.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.yandex.passport.internal.entities.Uid

/**
 * The SDK's own settings, kept in a private preferences file of the passport process.
 */
class PreferenceStorage(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("passport_preferences", Context.MODE_PRIVATE)

    var appVersion: Int
        get() = preferences.getInt(KEY_APP_VERSION, 0)
        set(value) = preferences.edit().putInt(KEY_APP_VERSION, value).apply()

    var version: String?
        get() = preferences.getString(KEY_VERSION, null)
        set(value) = preferences.edit().putString(KEY_VERSION, value).apply()

    var isAutoLoginDone: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN_DONE, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_LOGIN_DONE, value).apply()

    var isAutoLoginFromSmartlockDisabled: Boolean
        get() = preferences.getBoolean(KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED, value).apply()

    fun getCurrentAccountUid(): Uid? =
        preferences.getString(KEY_CURRENT_ACCOUNT_UID, null)?.let { Uid.fromSerialized(it) }

    fun setCurrentAccountUid(uid: Uid?) {
        preferences.edit().putString(KEY_CURRENT_ACCOUNT_UID, uid?.serialize()).apply()
    }

    fun getCurrentAccountName(): String? = preferences.getString(KEY_CURRENT_ACCOUNT_NAME, null)

    fun setCurrentAccountName(name: String?) {
        preferences.edit().putString(KEY_CURRENT_ACCOUNT_NAME, name).apply()
    }

    fun getAccountPreferences(uid: Uid): AccountPreferences = AccountPreferences(uid.serialize())

    fun getSyncHistory(uid: Uid): SyncHistory = SyncHistory(uid.serialize())

    inner class AccountPreferences(private val uid: String) {
        var isAutoLoginDisabled: Boolean
            get() = preferences.getBoolean("$KEY_AUTO_LOGIN_DISABLED/$uid", false)
            set(value) = preferences.edit().putBoolean("$KEY_AUTO_LOGIN_DISABLED/$uid", value).apply()
    }

    inner class SyncHistory(private val uid: String) {
        val timestamps: List<Long>
            get() = preferences.getString("$KEY_SYNC_TIMESTAMPS/$uid", null)
                ?.split(',')?.mapNotNull { it.toLongOrNull() }
                ?: emptyList()

        fun setTimestamps(timestamps: List<Long>) {
            preferences.edit().putString("$KEY_SYNC_TIMESTAMPS/$uid", timestamps.joinToString(",")).apply()
        }
    }

    private companion object {
        const val KEY_APP_VERSION = "app_version"
        const val KEY_VERSION = "version"
        const val KEY_AUTO_LOGIN_DONE = "auto_login_done"
        const val KEY_AUTO_LOGIN_FROM_SMARTLOCK_DISABLED = "auto_login_from_smartlock_disabled"
        const val KEY_CURRENT_ACCOUNT_UID = "current_account_uid"
        const val KEY_CURRENT_ACCOUNT_NAME = "current_account_name"
        const val KEY_AUTO_LOGIN_DISABLED = "auto_login_disabled"
        const val KEY_SYNC_TIMESTAMPS = "sync_timestamps"
    }
}
