package com.zennolix.android.model.auth.passport

import android.content.Intent
import android.util.Log
import com.yandex.passport.api.d1_2
import com.yandex.passport.api.h_2
import util.DebugLogger
import util.stackTraceString

class PassportUidHelper(private val passportContext: PassportContext) {
    private val PASSPORT_UID_KEY = "PASSPORT_UID_KEY"
    private val reloginKey = "IS_RELOGIN"

    /**
     * The uid extra written by toIntent takes precedence; h_2.e parsing is tried only when that
     * extra is absent.
     */
    fun getUid(intent: Intent?): d1_2? {
        return intent?.let { readUidFromExtras(intent) ?: parseUid(intent) }
    }

    fun toIntent(uid: d1_2): Intent = Intent().putExtra(PASSPORT_UID_KEY, uid.value)

    fun isRelogin(intent: Intent?): Boolean {
        return intent?.getBooleanExtra(reloginKey, false) ?: false
    }

    /**
     * If no uid can be read, the intent comes back unchanged and without the relogin flag.
     */
    fun markRelogin(intent: Intent?): Intent? {
        return intent?.wrap { putExtra(reloginKey, true) }
    }

    private fun readUidFromExtras(intent: Intent): d1_2? {
        // -1 marks a missing uid extra
        val uidValue = intent.getLongExtra(PASSPORT_UID_KEY, -1).takeIf { it != -1L }
        return uidValue?.let(passportContext::getPassportUid)
    }

    private fun parseUid(intent: Intent): d1_2? {
        return try {
            h_2.e(intent).uid
        } catch (e: Throwable) {
            if (DebugLogger.isEnabled()) {
                val stackTrace = e.stackTraceString()
                Log.e("Lessy", DebugLogger.getCallSite(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
            null
        }
    }

    // Replaces the intent with a fresh one carrying only the uid; keeps it as is when no uid is found
    private fun Intent.wrap(block: Intent.() -> Unit): Intent {
        val uid = getUid(this) ?: return this
        return toIntent(uid).also(block)
    }
}
