package com.yandex.passport.internal.social

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The credential store used where Google Play services are missing: it holds nothing, so every
 * read fails and every save reports false. Written from its caller
 * (NetworkModule.provideSocialAuthenticator).
 */
internal class FallbackSocialAuthenticator : CredentialStore {

    override fun readCredentials(activity: FragmentActivity, callback: CredentialStore.CredentialCallback) =
        callback.onReadFailed(NOT_AVAILABLE)

    override fun requestCredentials(activity: FragmentActivity, requestCode: Int, callback: CredentialStore.CredentialCallback) =
        callback.onReadFailed(NOT_AVAILABLE)

    // Called as a screen goes away, to release the store; this one holds nothing.
    override fun requestHint(activity: FragmentActivity, callback: CredentialStore.CredentialCallback) = Unit

    override fun saveCredentials(
        activity: FragmentActivity,
        callback: CredentialStore.CredentialCallback,
        credentials: CredentialStore.SavedCredentials
    ) = callback.onSaveFinished(false)

    override fun saveCredentialsFromFragment(
        fragment: Fragment,
        callback: CredentialStore.CredentialCallback,
        credentials: CredentialStore.SavedCredentials
    ) = callback.onSaveFinished(false)

    override fun handleActivityResult(callback: CredentialStore.CredentialCallback, requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override fun delete(username: String) = Unit

    private companion object {
        const val NOT_AVAILABLE = "Google Play services are not available"
    }
}
