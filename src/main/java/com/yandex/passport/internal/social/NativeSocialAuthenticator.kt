package com.yandex.passport.internal.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.common.api.ResolvableApiException
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter

/**
 * The credential store over Google Play services' saved passwords (the Credentials API), used
 * where Play services are there. Written from its caller (NetworkModule.provideSocialAuthenticator)
 * and the interface; results of the system dialogs come back through handleActivityResult.
 */
internal class NativeSocialAuthenticator(
    private val eventReporter: PassportAnalyticsReporter
) : CredentialStore {

    /** The client of the last activity served, which delete, having no activity, goes through. */
    private var client: CredentialsClient? = null

    private fun clientOf(activity: Activity): CredentialsClient = Credentials.getClient(activity).also { client = it }

    private fun passwordRequest() = CredentialRequest.Builder().setPasswordLoginSupported(true).build()

    override fun readCredentials(activity: FragmentActivity, callback: CredentialStore.CredentialCallback) {
        clientOf(activity).request(passwordRequest()).addOnCompleteListener { task ->
            val credential = task.takeIf { it.isSuccessful }?.result?.credential
            if (credential != null) {
                eventReporter.reportSmartLockReadSuccess()
                callback.onCredentialRetrieved(credential.toSaved(), false)
            } else {
                readFailed(callback, task.exception)
            }
        }
    }

    override fun requestCredentials(activity: FragmentActivity, requestCode: Int, callback: CredentialStore.CredentialCallback) {
        clientOf(activity).request(passwordRequest()).addOnCompleteListener { task ->
            val credential = task.takeIf { it.isSuccessful }?.result?.credential
            val exception = task.exception
            when {
                credential != null -> {
                    eventReporter.reportSmartLockReadSuccess()
                    callback.onCredentialRetrieved(credential.toSaved(), false)
                }
                exception is ResolvableApiException -> exception.startResolutionForResult(activity, requestCode)
                else -> readFailed(callback, exception)
            }
        }
    }

    /**
     * Its callers call it as their screen goes away (IdentifierSmartLockFragment.onDestroy, the web
     * login's DomikWebAmSmartLockSaver.deleteCredentials): it releases the client, which holds that
     * activity.
     */
    override fun requestHint(activity: FragmentActivity, callback: CredentialStore.CredentialCallback) {
        client = null
    }

    override fun saveCredentials(
        activity: FragmentActivity,
        callback: CredentialStore.CredentialCallback,
        credentials: CredentialStore.SavedCredentials
    ) {
        val credential = Credential.Builder(credentials.username)
            .setPassword(credentials.password)
            .setProfilePictureUri(credentials.profilePictureUri?.let { Uri.parse(it) })
            .build()
        clientOf(activity).save(credential).addOnCompleteListener { task ->
            val exception = task.exception
            when {
                task.isSuccessful -> {
                    eventReporter.reportSmartLockSaveSuccess()
                    callback.onSaveFinished(true)
                }
                exception is ResolvableApiException -> exception.startResolutionForResult(activity, SAVE_REQUEST_CODE)
                else -> {
                    eventReporter.reportSmartLockSaveFailed(exception?.message ?: "save failed", exception)
                    callback.onSaveFinished(false)
                }
            }
        }
    }

    override fun saveCredentialsFromFragment(
        fragment: Fragment,
        callback: CredentialStore.CredentialCallback,
        credentials: CredentialStore.SavedCredentials
    ) = saveCredentials(fragment.requireActivity(), callback, credentials)

    override fun handleActivityResult(callback: CredentialStore.CredentialCallback, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SAVE_REQUEST_CODE) {
            callback.onSaveFinished(resultCode == Activity.RESULT_OK)
            return
        }
        val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
        if (resultCode == Activity.RESULT_OK && credential != null) {
            eventReporter.reportSmartLockReadSuccess()
            callback.onCredentialRetrieved(credential.toSaved(), true)
        } else {
            eventReporter.reportSmartLockReadCancelled()
            callback.onReadFailed("cancelled")
        }
    }

    override fun delete(username: String) {
        client?.delete(Credential.Builder(username).build())?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                eventReporter.reportSmartLockDeleteSuccess()
            } else {
                eventReporter.reportSmartLockDeleteFailed(task.exception?.message ?: "delete failed")
            }
        }
    }

    private fun readFailed(callback: CredentialStore.CredentialCallback, exception: Exception?) {
        val message = exception?.message ?: "no credentials"
        eventReporter.reportSmartLockReadFailed(message)
        callback.onReadFailed(message)
    }

    private fun Credential.toSaved() = CredentialStore.SavedCredentials(id, password, profilePictureUri)

    private companion object {
        const val SAVE_REQUEST_CODE = 0x6f02
    }
}
