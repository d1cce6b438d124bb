package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

/**
 * What a turbo app asks for: the account it signs in with, its identifier, client id and scopes.
 */
@Parcelize
data class TurboAppAuthProperties(
    val theme: ThemeMode,
    val environment: Environment,
    private val uid: Uid,
    val turboAppIdentifier: String,
    val clientId: String,
    val scopes: List<String>,
) : Parcelable {

    fun getUid(): Uid = uid
}
