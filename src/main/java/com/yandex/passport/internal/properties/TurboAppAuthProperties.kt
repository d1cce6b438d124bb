package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.TurboAppAuthPropertiesField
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

    companion object {
        /** The properties a turbo app put into [bundle] (TurboAppAuthPropertiesField's key), or null. */
        @JvmStatic
        fun createFromBundle(bundle: Bundle): TurboAppAuthProperties? =
            if (bundle.containsKey(TurboAppAuthPropertiesField.key)) TurboAppAuthPropertiesField.read(bundle) else null
    }
}
