/*
 * Declares a suspending contract for reading and saving account credentials, bound to a
 * FragmentActivity through attach; reads report failure through Result, saves through a Boolean.
 */
package com.yandex.passport.internal.sloth.smartlock

import android.net.Uri
import androidx.fragment.app.FragmentActivity

interface SmartLockInterface {
    fun attach(activity: FragmentActivity)

    suspend fun retrieveCredentials(): Result<Credentials>

    suspend fun saveCredentials(credentials: Credentials): Boolean

    class SmartLockRequestException(message: String) : Exception(message)

    data class Credentials(
        val username: String,
        val password: String?,
        val isFromDialog: Boolean,
        val profilePictureUri: Uri?,
    )
}
