package com.yandex.passport.internal.network.response

import android.os.Parcelable
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.internal.toSocialConfiguration
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * The accounts the backend suggests for the name a user entered, and the registration flows it
 * still offers (ApiResponseParser.parseAccountSuggest reads them).
 */
@Parcelize
data class AccountSuggestResult(
    val accounts: List<SuggestedAccount>,
    val registrationFlows: List<RegistrationFlow>,
) : Parcelable {

    /**
     * [secondaryDisplayName] is the masked phone number of the account, when it has one.
     */
    @Parcelize
    data class SuggestedAccount(
        val uid: String,
        val login: String,
        val avatarUrl: String,
        val displayName: String,
        val secondaryDisplayName: String?,
        val allowedAuthFlows: List<AllowedAuthFlow>,
        val primaryAliasType: Int,
        val socialProvider: AuthSocialProvider?,
        val isPlus: Boolean,
    ) : Parcelable {

        val canAuthorize: Boolean
            get() = allowedAuthFlows.isNotEmpty()

        fun getSocialProviderCode(): String? = socialProvider?.toSocialConfiguration()?.toCode()

        fun hasSocialProvider(): Boolean = socialProvider != null

        /** The social alias type, as MasterAccount.MasterAccountTypes.isType6 tells a social account. */
        fun isSocial(): Boolean = primaryAliasType == SOCIAL_ALIAS_TYPE

        fun isInstantAuthAllowed(): Boolean = AllowedAuthFlow.INSTANT in allowedAuthFlows

        fun isFullAuthAllowed(): Boolean = AllowedAuthFlow.FULL in allowedAuthFlows

        private companion object {
            const val SOCIAL_ALIAS_TYPE = 6
        }
    }

    /** The ways the backend lets a suggested account sign in, by their names in the response. */
    enum class AllowedAuthFlow {
        INSTANT, FULL;

        companion object {
            @JvmStatic
            fun from(value: String): AllowedAuthFlow = valueOf(value.uppercase(Locale.US))
        }
    }

    /** The registrations the backend still offers, by their names in the response. */
    enum class RegistrationFlow {
        PORTAL, NEO_PHONISH;

        companion object {
            @JvmStatic
            fun from(value: String): RegistrationFlow = valueOf(value.uppercase(Locale.US))
        }
    }
}
