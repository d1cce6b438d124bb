/*
 * Declares account operations on top of PassportApi: turning credentials into an account,
 * switching sync on or off, building a login intent and checking whether a user is logged in.
 * Blocking calls are marked for worker threads, while the intent builder may be called from any
 * thread.
 */
package com.yandex.passport.api.internal

import android.content.Context
import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.CheckResult
import androidx.annotation.WorkerThread
import com.yandex.passport.api.AccountCredentials
import com.yandex.passport.api.AutoLoginOptions
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException

interface PassportAccountApi : PassportApi {
    /**
     * Blocking call whose returned account must be used; callers must handle the unknown-runtime,
     * I/O and credentials-not-found failures declared below.
     */
    @CheckResult
    @WorkerThread
    @Throws(
        PassportRuntimeUnknownException::class,
        PassportIOException::class,
        PassportCredentialsNotFoundException::class
    )
    fun authenticate(credential: AccountCredentials): PassportAccount

    @WorkerThread
    @Throws(PassportRuntimeUnknownException::class)
    fun setSyncEnabled(enabled: Boolean)

    @CheckResult
    @AnyThread
    fun createLoginIntent(context: Context, properties: AutoLoginOptions, userCredentials: AccountCredentials, isErrorTemporary: Boolean): Intent


    @CheckResult
    @WorkerThread
    @Throws(PassportRuntimeUnknownException::class)
    fun isLoggedIn(): Boolean


}
