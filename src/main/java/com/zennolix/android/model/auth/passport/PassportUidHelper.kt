package com.zennolix.android.model.auth.passport

import android.content.Intent
import android.util.Log
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.Passport
import app.util.CrashLogger as DebugLogger
import app.util.stackTraceString

class PassportUidHelper(private val passportContext: PassportContext) {
    private val PASSPORT_UID_KEY = "PASSPORT_UID_KEY"
    private val reloginKey = "IS_RELOGIN"

    /**
     * The uid extra written by toIntent takes precedence; Passport.createPassportLoginResult parsing is tried only when that
     * extra is absent.
     */
    fun getUid(intent: Intent?): AccountUid? {
        return intent?.let { readUidFromExtras(intent) ?: parseUid(intent) }
    }

    fun toIntent(uid: AccountUid): Intent = Intent().putExtra(PASSPORT_UID_KEY, uid.value)

    fun isRelogin(intent: Intent?): Boolean {
        return intent?.getBooleanExtra(reloginKey, false) ?: false
    }

    /**
     * If no uid can be read, the intent comes back unchanged and without the relogin flag.
     */
    fun markRelogin(intent: Intent?): Intent? {
        return intent?.wrap { putExtra(reloginKey, true) }
    }

    private fun readUidFromExtras(intent: Intent): AccountUid? {
        // -1 marks a missing uid extra
        val uidValue = intent.getLongExtra(PASSPORT_UID_KEY, -1).takeIf { it != -1L }
        return uidValue?.let(passportContext::getPassportUid)
    }

    private fun parseUid(intent: Intent): AccountUid? {
        return try {
            Passport.createPassportLoginResult(intent).uid
        } catch (e: Throwable) {
            if (DebugLogger.isLoggingEnabled()) {
                val stackTrace = stackTraceString(e)
                Log.e("Lessy", DebugLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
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
