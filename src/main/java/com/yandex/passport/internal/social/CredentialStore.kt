/*
 * Declares a callback-driven store for saved account credentials. Read, request, hint and save
 * operations take a FragmentActivity or Fragment and report through CredentialCallback, and
 * handleActivityResult routes the results of started activities back into that callback by request
 * code.
 */
package com.yandex.passport.internal.social

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface CredentialStore {
    interface CredentialCallback {
        fun onCredentialRetrieved(credential: SavedCredentials, isFromDialog: Boolean)

        fun onReadFailed(errorMessage: String)

        fun onSaveFinished(success: Boolean)
    }

    fun readCredentials(activity: FragmentActivity, callback: CredentialCallback)

    fun requestCredentials(activity: FragmentActivity, requestCode: Int, callback: CredentialCallback)

    fun requestHint(activity: FragmentActivity, callback: CredentialCallback)

    fun saveCredentials(activity: FragmentActivity, callback: CredentialCallback, credentials: SavedCredentials)

    fun saveCredentialsFromFragment(
        fragment: Fragment,
        callback: CredentialCallback,
        credentials: SavedCredentials
    )

    fun handleActivityResult(callback: CredentialCallback, requestCode: Int, resultCode: Int, data: Intent?)

    fun delete(username: String)

    class SavedCredentials(username: String, password: String?, profilePictureUri: Uri?) {
        val username: String = username
        val password: String? = password
        // The picture URI is kept in its string form, and a null URI stays null.
        val profilePictureUri: String? = profilePictureUri?.toString()
    }
}
