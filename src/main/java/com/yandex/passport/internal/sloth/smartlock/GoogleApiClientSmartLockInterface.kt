package com.yandex.passport.internal.sloth.smartlock

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import logging.Logger
import com.dorvivex.darkside.cookies.ui.HelperContractNoParse
import com.dorvivex.darkside.cookies.ui.registerForResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import util.either.Either
import util.weakref.weakProperty
import kotlin.coroutines.resume

internal class GoogleApiClientSmartLockInterface(
    private val eventReporter: PassportAnalyticsReporter
) : SmartLockInterface {
    private var apiClient: GoogleApiClient? = null
    /**
     * Stored through weakProperty, so later reads may give null; both intent-start paths treat a
     * null caller as a failure instead of launching UI.
     */
    private var activityResultCaller by weakProperty<ActivityResultCaller?>(null)
    private val connectionCallbacks = SmartLockConnectionCallbacks()

    override fun attach(activity: FragmentActivity) {
        startAutoManage(activity)
        // Runs even when startAutoManage keeps an existing client, so a second attach replaces the
        // caller but reuses the first client.
        activityResultCaller = activity
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Tied to ON_DESTROY so the client is torn down with the activity it was
                    // auto-managed against.
                    stop(activity)
                }
            }
        )
    }

    override suspend fun retrieveCredentials(): Result<SmartLockInterface.Credentials> {
        // Local copy gives a stable non-null reference even if stop clears the field while this
        // call is suspended.
        val apiClient = apiClient
        return if (apiClient != null) {
            requestCredentials(apiClient)
        } else {
            Logger.error { "Error request account from smartlock: apiClient is missing" }
            Result.failure(IllegalStateException("apiClient is missing"))
        }
    }

    override suspend fun saveCredentials(credentials: SmartLockInterface.Credentials): Boolean {
        // Local copy gives a stable non-null reference even if stop clears the field while this
        // call is suspended.
        val apiClient = apiClient
        return if (apiClient != null) {
            saveToClient(apiClient, credentials)
        } else {
            eventReporter.reportSmartLockMessage("apiClient is null")
            false
        }
    }

    private fun startAutoManage(activity: FragmentActivity) {
        // Only one client is built per instance until stop clears it. If the builder throws,
        // apiClient stays null and every later retrieve or save takes the missing-client branch.
        if (apiClient == null) {
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            try {
                GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(connectionCallbacks)
                    .enableAutoManage(activity, 0) { connectionResult ->
                        eventReporter.reportErrorCodeMessage(
                            "smartlock",
                            connectionResult.errorCode,
                            connectionResult.errorMessage
                        )
                    }
                    .addApi(Auth.CREDENTIALS_API, options)
                    .build()
                    .also { apiClient = it }
            } catch (e: Exception) {
                eventReporter.reportSmartLockReadFailed(e.toString())
            }
        } else {
            Logger.debug { "GoogleSmartLockInterface is already started" }
        }
    }

    private fun stop(activity: FragmentActivity) {
        apiClient?.stopAutoManage(activity)
        apiClient?.disconnect()
        // Clearing the field makes retrieve and save fail fast until attach is called again.
        apiClient = null
    }

    private suspend fun requestCredentials(apiClient: GoogleApiClient): Result<SmartLockInterface.Credentials> {
        val request = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()

        // Left holds a final outcome. Right holds a Status whose resolution must be shown to the
        // user, which is launched after await rather than inside the callback.
        val promise = CompletableDeferred<Either<Result<SmartLockInterface.Credentials>, Status>>()
        try {
            // A synchronous IllegalStateException means no callback will complete the promise, so
            // it is returned directly instead of awaiting.
            Auth.CredentialsApi.request(apiClient, request)
                .setResultCallback(RequestResultCallback(promise))
        } catch (e: IllegalStateException) {
            Logger.error(e) { "Error request account from smartlock: ${e.localizedMessage}" }
            return Result.failure(e)
        }

        // Suspends with no timeout until one of the callback branches completes the promise.
        return when (val either = promise.await()) {
            is Either.Left -> either.left
            is Either.Right -> startIntentForRequest(either.right)
        }
    }

    private suspend fun saveToClient(
        apiClient: GoogleApiClient,
        credentials: SmartLockInterface.Credentials
    ): Boolean {
        val credential = Credential.Builder(credentials.username)
            .setPassword(credentials.password).apply {
                // The profile picture is set only when present. The builder's default is kept
                // otherwise.
                credentials.profilePictureUri?.let { setProfilePictureUri(it) }
            }.build()

        val promise = CompletableDeferred<Either<Boolean, Status>>()
        try {
            Auth.CredentialsApi.save(apiClient, credential)
                .setResultCallback(SaveResultCallback(promise))
        } catch (e: IllegalStateException) {
            Logger.error(e) { "Error saving account to smart lock" }
            eventReporter.reportSmartLockMessage("IllegalStateException: " + e.message)
            return false
        }

        return when (val either = promise.await()) {
            is Either.Left -> either.left
            is Either.Right -> startIntentForSaving(either.right)
        }
    }

    /**
     * All request failures built here share SmartLockRequestException, so callers can tell them
     * apart from raw exceptions.
     */
    private fun requestFailure(message: String): Result<SmartLockInterface.Credentials> =
        Result.failure(SmartLockInterface.SmartLockRequestException(message))

    private suspend fun startIntentForRequest(status: Status): Result<SmartLockInterface.Credentials> {
        // Without a resolution there is no UI to show, so the request cannot proceed.
        if (!status.hasResolution()) return requestFailure("Status has no resolution")

        val intentSender = status.resolution?.intentSender
        if (intentSender == null) {
            Logger.error { "intentSender is missing" }
            return requestFailure("intentSender is missing")
        }

        val caller = activityResultCaller
        if (caller == null) {
            Logger.error { "activityResultCaller is missing" }
            return requestFailure("activityResultCaller is missing")
        }

        val activityResult = try {
            // Wraps the IntentSender in the action and extra that StartIntentSenderForResult
            // expects, so the generic helper contract can launch it.
            val sendIntent = Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, IntentSenderRequest.Builder(intentSender).build())
            // Any launch failure, including registration, is caught below. The request path
            // reports it through the save-failed event.
            val (code, data) = caller.registerForActivityResultSuspend(
                contract = HelperContractNoParse(intent = sendIntent),
            )
            ActivityResult(code.value, data)
        } catch (e: Exception) {
            Logger.error(e) { "Error saving account to smart lock" }
            eventReporter.reportSmartLockSaveFailed("Sending IntentSender failed", e)
            return Result.failure(e)
        }

        // A credential is read only when the result is OK and carries data. Any other combination
        // is reported as a user cancel.
        return if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
            val credential = activityResult.data?.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
            if (credential == null) {
                val errorMessage = "Error reading account from smart lock: credentials null"
                Logger.error { errorMessage }
                requestFailure(errorMessage)
            } else {
                eventReporter.reportSmartLockReadSuccess()
                Result.success(
                    SmartLockInterface.Credentials(
                        credential.id,
                        credential.password,
                        true,
                        credential.profilePictureUri
                    )
                )
            }
        } else {
            val errorMessage = "Error reading account from smart lock: user cancelled"
            Logger.error { errorMessage }
            requestFailure(errorMessage)
        }
    }

    private suspend fun startIntentForSaving(status: Status): Boolean {
        // Without a resolution there is no UI to show, so saving cannot proceed.
        if (!status.hasResolution()) return false

        val intentSender = status.resolution?.intentSender
        if (intentSender == null) {
            Logger.error { "intentSender is missing" }
            return false
        }

        val caller = activityResultCaller
        if (caller == null) {
            Logger.error { "activityResultCaller is missing" }
            return false
        }

        val activityResult = try {
            val sendIntent = Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, IntentSenderRequest.Builder(intentSender).build())
            val (code, data) = caller.registerForActivityResultSuspend(
                contract = HelperContractNoParse(intent = sendIntent),
            )
            ActivityResult(code.value, data)
        } catch (e: Exception) {
            Logger.error(e) { "Error saving account to smart lock" }
            eventReporter.reportSmartLockSaveFailed("Sending IntentSender failed", e)
            return false
        }

        // Saving needs no returned data, so only the result code decides success.
        return if (activityResult.resultCode == Activity.RESULT_OK) {
            eventReporter.reportSmartLockSaveSuccess()
            true
        } else {
            Logger.error { "Error saving account to smart lock: user canceled" }
            eventReporter.reportSmartLockMessage("user cancelled")
            false
        }
    }

    private class SmartLockConnectionCallbacks : GoogleApiClient.ConnectionCallbacks {
        override fun onConnected(bundle: Bundle?) {
            /*unused*/
        }

        override fun onConnectionSuspended(cause: Int) {
            /*unused*/
        }
    }

    private inner class RequestResultCallback(
        private val promise: CompletableDeferred<Either<Result<SmartLockInterface.Credentials>, Status>>
    ) : ResultCallback<CredentialRequestResult> {

        override fun onResult(credentialRequestResult: CredentialRequestResult) {
            val status = credentialRequestResult.status
            if (status.isSuccess) {
                val credential = credentialRequestResult.credential
                if (credential == null) {
                    Logger.error { "Error reading account from smart lock: credentials null" }
                    promise.complete(Either.Left(requestFailure("credentials are missing")))
                } else {
                    eventReporter.reportSmartLockReadSuccess()
                    promise.complete(
                        Either.Left(
                            Result.success(
                                SmartLockInterface.Credentials(
                                    credential.id,
                                    credential.password,
                                    false,
                                    credential.profilePictureUri
                                )
                            )
                        )
                    )
                }
            } else {
                // Only RESOLUTION_REQUIRED goes on to the picker UI. Any other code fails with
                // that code's name as the message.
                if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        promise.complete(Either.Right(status))
                    } catch (e: IntentSender.SendIntentException) {
                        Logger.error(e) { "Error reading account from smart lock" }
                        promise.complete(Either.Left(Result.failure(e)))
                    }

                } else {
                    Logger.error { "Error reading account from smart lock: hasn't google account" }
                    promise.complete(Either.Left(requestFailure(CommonStatusCodes.getStatusCodeString(status.statusCode))))
                }
            }
        }
    }

    private inner class SaveResultCallback(
        private val promise: CompletableDeferred<Either<Boolean, Status>>
    ) : ResultCallback<Status> {

        override fun onResult(status: Status) {
            if (status.isSuccess) {
                // This is the no-UI success path. The resolution path reports success separately
                // in startIntentForSaving.
                eventReporter.reportSmartLockSaveSuccess()
                promise.complete(Either.Left(true))
            } else if (status.hasResolution()) {
                try {
                    promise.complete(Either.Right(status))
                } catch (e: IntentSender.SendIntentException) {
                    Logger.error(e) { "Error saving account to smart lock" }
                    eventReporter.reportSmartLockSaveFailed("IntentSender.SendIntentException", e)
                    promise.complete(Either.Left(false))
                }

            } else {
                Logger.error { "Error saving account to start lock: has no resolution" }
                eventReporter.reportSmartLockMessage("has no resolution")
                promise.complete(Either.Left(false))
            }
        }
    }

    private companion object {
        // Launches the contract once and suspends until its result arrives; the launcher is unregistered on cancellation.
        private suspend inline fun <O> ActivityResultCaller.registerForActivityResultSuspend(
            contract: ActivityResultContract<Unit, O>,
        ): O = suspendCancellableCoroutine { continuation ->
            val launcher = registerForResult(contract) { result ->
                if (continuation.isActive) {
                    // Guards against resuming a continuation that was already cancelled when the
                    // result arrives.
                    continuation.resume(result)
                }
            }
            launcher.launch(Unit)
            continuation.invokeOnCancellation { launcher.unregister() }
        }
    }
}
