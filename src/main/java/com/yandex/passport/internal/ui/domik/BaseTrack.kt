package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The state of one sign-in or registration flow, handed from screen to screen in the fragments'
 * arguments. Each subclass is immutable: its with* methods return changed copies.
 */
abstract class BaseTrack(
    open val properties: LoginProperties,
    open val trackId: String?,
    open val login: String?,
    open val password: String?,
    open val phoneNumber: String?
) : Parcelable {

    abstract val environment: Environment

    abstract fun toAuthTrack(): AuthTrack

    abstract fun withPhoneNumber(phoneNumber: String?): BaseTrack

    fun requireEnvironment(): Environment = environment

    fun requireLogin(): String = checkNotNull(login) { "login is null" }

    fun requirePassword(): String = checkNotNull(password) { "password is null" }

    fun requirePhoneNumber(): String = checkNotNull(phoneNumber) { "phone number is null" }

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_TRACK, this@BaseTrack) }

    companion object {
        const val KEY_TRACK = "track"
    }
}
