package com.yandex.passport.sloth.data

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.dependencies.SlothLoginProperties

/**
 * Which sloth flow a session runs, with what that flow needs. SlothStateParceler writes and reads
 * each variant.
 */
sealed class SlothLoginParams {

    data class PlainLoginParams(
        val loginHint: String?,
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class DefaultLoginParams(
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class StateWithAccount(
        val uid: AccountIdentity,
        val phoneNumber: String?,
        val isPhoneEditable: Boolean,
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class EmailRegistrationParams(
        val phoneNumber: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class PassportLoginParams(
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class SocialLoginParams(
        val loginHint: String?,
        val uid: AccountIdentity?,
        val isAccountChangeAllowed: Boolean,
        val slothLoginProperties: SlothLoginProperties,
    ) : SlothLoginParams()

    data class UrlAccountState(
        val url: Url,
        val uid: AccountIdentity,
        val theme: SlothLoginMode,
    ) : SlothLoginParams()

    data class SerializableState(
        val url: Url,
        val mode: SlothLoginMode,
    ) : SlothLoginParams()

    data class UrlAccountSerialState(
        val url: Url,
        val account: AccountIdentity,
        val mode: SlothLoginMode,
    ) : SlothLoginParams()

    data class BeginChangePasswordParams(
        val url: Url,
        val uid: AccountIdentity,
        val theme: SlothLoginMode,
    ) : SlothLoginParams()

    data class AuthSdkVariant(
        val clientId: String,
        val responseType: String,
        val loginProperties: SlothLoginProperties,
        val forceConfirm: Boolean,
        val uid: AccountIdentity,
        val callerAppId: String?,
    ) : SlothLoginParams()
}
