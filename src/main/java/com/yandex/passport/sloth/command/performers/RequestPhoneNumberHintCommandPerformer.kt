/*
 * Lets the user pick a phone number with the Google Play services hint picker and returns it as a
 * command result. perform first checks connectivity. It then emits a ShowPhoneNumber event that
 * carries the picker's IntentSender (or the failure to get it) and a callback, and suspends on a
 * deferred until the event's handler invokes that callback with the activity result. The callback
 * uses extractPhoneNumber to turn the result code and intent into a number.
 */
package com.yandex.passport.sloth.command.performers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.yandex.passport.common.util.ConnectivityUtils
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.Performer
import com.yandex.passport.sloth.command.emptyResult
import com.yandex.passport.sloth.command.mapResult
import util.either.Either
import kotlinx.coroutines.CompletableDeferred
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class RequestPhoneNumberHintCommandPerformer(
    private val context: Context,
    private val eventSender: SlothEventFlows,
) : Performer<Unit> {

    /**
     * Builds a hint request for phone-number identifiers and a client for the credentials API,
     * then asks for the picker's IntentSender; as a Result, any failure travels inside the event
     * to its handler.
     */
    private fun requestHintPicker(): Result<IntentSender> {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val credentialsApiClient = GoogleApiClient.Builder(context)
            .addApi(Auth.CREDENTIALS_API)
            .build()
        // A failure to get the picker intent is returned as a failure Result instead of
        // propagating.
        return try {
            val sender =
                Auth.CredentialsApi.getHintPickerIntent(credentialsApiClient, hintRequest).intentSender
            Result.success(sender)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns null for a non-OK result, a null intent, a missing credential or an empty id; the
     * no-hints result code only adds a debug log before the same null.
     */
    private fun extractPhoneNumber(resultCode: Int, data: Intent?): String? {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val credential = data.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
            if (credential == null) {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "Credential null")
                }
                return null
            }

            val number = credential.id
            if (TextUtils.isEmpty(number)) {
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "Phone number from credential empty")
                }
                return null
            }

            return number
        } else if (resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "No hints available")
            }
        }
        return null
    }

    override suspend fun perform(commandData: Unit): Either<CommandResult, CommandError> {
        // With no connection the command fails at once with NoNetwork, and no picker is shown.
        if (!ConnectivityUtils.isConnected(context)) {
            return Either.Right(CommandError.NoNetwork)
        }

        // Completed from the hint picker callback
        val result = CompletableDeferred<CommandResult>()
        eventSender.emitEvent(SlothEvent.ShowPhoneNumber(requestHintPicker()) { resultCode, intent ->
            var number: String = ""
            if (resultCode == Activity.RESULT_OK) {
                number = extractPhoneNumber(resultCode, intent) ?: ""
            }
            // A non-OK code and a null or blank number both resolve to emptyResult, so the caller
            // gets a success with no phone number rather than an error.
            if (number.isBlank()) {
                result.complete(emptyResult())
            } else {
                result.complete(mapResult("phoneNumber" to number))
            }
        })
        // Suspends until the callback runs; if the callback is never invoked, this call does not
        // return unless the coroutine is cancelled.
        return Either.Left(result.await())
    }
}
