package com.yandex.passport.internal.smsretriever

import android.app.Activity
import com.yandex.passport.internal.storage.PreferenceStorage
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest

/**
 * The phone number hint of the sign-in screens: Play services' hint picker, and the number the
 * user picked in it.
 */
class SmsRetriever(private val context: Context, preferenceStorage: PreferenceStorage) {

    fun createPhoneHintIntentSender(): IntentSender? {
        val request = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        return Credentials.getClient(context).getHintPickerIntent(request).intentSender
    }

    fun parsePhoneHintResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        return intent?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.id
    }
}
