/*
 * Saves the login and password sent by the web login page into the credential store and reports
 * the result through a one-shot callback. launch keeps the caller's callback and starts the save.
 * The shared smartLockCallback later receives onSaveFinished, either directly or after
 * onActivityResult passes an activity result to the store. Only one save can be pending at a time.
 * A lifecycle observer clears the callback when the owner is destroyed, so a late result goes
 * nowhere.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.social.CredentialStore
import com.yandex.passport.internal.ui.domik.webam.commands.ExternalAuthLauncher

internal class DomikWebAmSmartLockSaver(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val smartLockDelegate: CredentialStore
) : ExternalAuthLauncher {
    private val smartLockCallback = object : CredentialStore.CredentialCallback {
        override fun onCredentialRetrieved(smartLockCredentials: CredentialStore.SavedCredentials, retrieved: Boolean) {
            // никак не используем
        }

        override fun onSaveFinished(saved: Boolean) {
            val callback = pendingCallback
            if (callback != null) {
                // A successful save reports true and a failed one reports null rather than false;
                // in this class false comes only from a save rejected because another is still
                // pending.
                callback.invoke(if (saved) true else null)
            }
            pendingCallback = null
        }

        override fun onReadFailed(message: String) {
            // никак не используем
        }
    }

    private var pendingCallback: ((Boolean?) -> Unit)? = null

    override fun launch(login: String, password: String, cookie: String?, lifecycleOwner: LifecycleOwner, onFinished: (Boolean?) -> Unit) {
        if (pendingCallback == null) {
            pendingCallback = onFinished
            smartLockDelegate.saveCredentialsFromFragment(
                fragment,
                smartLockCallback,
                CredentialStore.SavedCredentials(login, password, cookie?.let { Uri.parse(it) })
            )
            // save мог завершиться синхронно и уже сбросить колбэк
            if (pendingCallback != null) {
                // The observer is added only while the save is still pending, so ON_DESTROY clears
                // the callback and the outcome is dropped instead of reaching a destroyed owner.
                lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        pendingCallback = null
                    }
                })
            }
        } else {
            onFinished(false)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartLockDelegate.handleActivityResult(smartLockCallback, requestCode, resultCode, data)
    }

    fun requestCredentials() {
        smartLockDelegate.requestCredentials(activity, 1, smartLockCallback)
    }

    fun deleteCredentials() {
        smartLockDelegate.requestHint(activity, smartLockCallback)
    }
}
