/*
 * Describes how to sign in through one social or mail provider: the AuthSocialProvider, whether it
 * is a social login, a mail OAuth login or a mail password login, the OAuth scope, whether a
 * browser is needed, and any extra query parameters. Instances come from the companion's create,
 * fromMasterAccount or the Parcelable CREATOR, and toCode and fromCode convert providers to and
 * from short string codes. Writing to and reading from a Parcel must keep the same field order,
 * and equals and hashCode compare all five constructor fields.
 */
package com.yandex.passport.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.SocialProvider
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.social.VkNativeSocialAuthActivity
import ktx.filterNotNullValues

/**
 * Configuration for social or mail network
 */
class SocialConfiguration(
    val id: AuthSocialProvider,
    val type: ConfigurationType,
    val scope: String? = null,
    val isBrowserRequired: Boolean = false,
    val extraQueryParams: Map<String, String> = emptyMap()
) : Parcelable {

    /**
     * Maps each provider id to its public SocialProvider. The social and mail variants of Google,
     * and of Mail.ru, collapse to the same value, so this is not reversible. The when has no else
     * branch, so any new AuthSocialProvider value must be added here.
     */
    val provider: SocialProvider
        get() = when (id) {
            AuthSocialProvider.SOCIAL_VKONTAKTE -> SocialProvider.VKONTAKTE
            AuthSocialProvider.SOCIAL_FACEBOOK -> SocialProvider.FACEBOOK
            AuthSocialProvider.SOCIAL_TWITTER -> SocialProvider.TWITTER
            AuthSocialProvider.SOCIAL_ODNOKLASSNIKI -> SocialProvider.ODNOKLASSNIKI
            AuthSocialProvider.SOCIAL_GOOGLE -> SocialProvider.GOOGLE
            AuthSocialProvider.SOCIAL_MAILRU -> SocialProvider.MAILRU
            AuthSocialProvider.SOCIAL_ESIA -> SocialProvider.ESIA
            AuthSocialProvider.MAILISH_GOOGLE -> SocialProvider.GOOGLE
            AuthSocialProvider.MAILISH_OUTLOOK -> SocialProvider.MICROSOFT
            AuthSocialProvider.MAILISH_MAILRU -> SocialProvider.MAILRU
            AuthSocialProvider.MAILISH_YAHOO -> SocialProvider.YAHOO
            AuthSocialProvider.MAILISH_RAMBLER -> SocialProvider.RAMBLER
            AuthSocialProvider.MAILISH_OTHER -> SocialProvider.OTHER
        }

    /**
     * Short code for the provider, as matched by fromCode and fromMasterAccount. Social and mail
     * variants share a code: MAILISH_GOOGLE gives "gg", and fromCode("gg") returns SOCIAL_GOOGLE,
     * not the mail variant.
     */
    fun toCode(): String = when (id) {
        AuthSocialProvider.SOCIAL_VKONTAKTE -> CODE_VKONTAKTE
        AuthSocialProvider.SOCIAL_FACEBOOK -> CODE_FACEBOOK
        AuthSocialProvider.SOCIAL_TWITTER -> CODE_TWITTER
        AuthSocialProvider.SOCIAL_ODNOKLASSNIKI -> CODE_ODNOKLASSNIKI
        AuthSocialProvider.SOCIAL_GOOGLE, AuthSocialProvider.MAILISH_GOOGLE -> CODE_GOOGLE
        AuthSocialProvider.SOCIAL_MAILRU, AuthSocialProvider.MAILISH_MAILRU -> CODE_MAILRU
        AuthSocialProvider.SOCIAL_ESIA -> CODE_ESIA
        AuthSocialProvider.MAILISH_OUTLOOK -> CODE_MS_MAIL_ACCOUNT
        AuthSocialProvider.MAILISH_YAHOO -> CODE_YAHOO_MAIL_ACCOUNT
        AuthSocialProvider.MAILISH_RAMBLER -> CODE_RAMBLER_MAIL_ACCOUNT
        AuthSocialProvider.MAILISH_OTHER -> CODE_OTHER_MAIL_ACCOUNT
    }

    override fun describeContents() = 0
    /**
     * Writes the fields in a fixed order that createFromParcel reads back: id name, type name,
     * scope (which may be null), the browser flag as 1 or 0, then the map size followed by each
     * key and value. Changing one side without the other corrupts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.name)
        dest.writeString(type.name)
        dest.writeString(scope)
        dest.writeInt(if (isBrowserRequired) 1 else 0)

        dest.writeInt(extraQueryParams.size)
        // Example: {application=microsoft, login_hint=x} writes 2, then "application",
        // "microsoft", "login_hint", "x".
        for ((key, value) in extraQueryParams) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialConfiguration) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (scope != other.scope) return false
        if (isBrowserRequired != other.isBrowserRequired) return false
        if (extraQueryParams != other.extraQueryParams) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, in the usual 31-multiplier form,
     * counting a null scope as 0, so equal configurations hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (if (isBrowserRequired) 1 else 0)
        result = 31 * result + extraQueryParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "SocialConfiguration(id=$id, type=$type, scope=$scope, isBrowserRequired=$isBrowserRequired, extraQueryParams=$extraQueryParams)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialConfiguration> = object : Parcelable.Creator<SocialConfiguration> {
            override fun createFromParcel(source: Parcel): SocialConfiguration {
                // Enum constants travel by name, so valueOf throws IllegalArgumentException if a
                // parcel holds a name the enum lacks, and the !! throws on a null string.
                val id = AuthSocialProvider.valueOf(source.readString()!!)
                val type = ConfigurationType.valueOf(source.readString()!!)
                val scope = source.readString()
                val isBrowserRequired = source.readInt() != 0
                val extraQueryParamsCount = source.readInt()
                // A LinkedHashMap sized to the written count keeps the pairs in parcel order; each
                // pair is read key first, then value, matching writeToParcel.
                val extraQueryParams = LinkedHashMap<String, String>(extraQueryParamsCount).apply {
                    repeat(extraQueryParamsCount) {
                        this[source.readString()!!] = source.readString()!!
                    }
                }
                return SocialConfiguration(id, type, scope, isBrowserRequired, extraQueryParams)
            }

            override fun newArray(size: Int): Array<SocialConfiguration?> = arrayOfNulls(size)
        }

        /**
         * toCode produces these codes, and fromCode and fromMasterAccount match them, so changing
         * one changes both directions at once.
         */
        const val CODE_VKONTAKTE = "vk"
        const val CODE_FACEBOOK = "fb"
        const val CODE_ODNOKLASSNIKI = "ok"
        const val CODE_TWITTER = "tw"
        const val CODE_GOOGLE = "gg"
        const val CODE_MAILRU = "mr"
        const val CODE_ESIA = "esia"
        const val CODE_RAMBLER_MAIL_ACCOUNT = "ra"
        const val CODE_MS_MAIL_ACCOUNT = "ms"
        const val CODE_YAHOO_MAIL_ACCOUNT = "yh"
        const val CODE_OTHER_MAIL_ACCOUNT = "other"

        /**
         * Reverses toCode for the seven social codes only; mail-only codes such as "ms", "yh",
         * "ra" or "other", and any unknown string, give null.
         */
        fun fromCode(code: String): AuthSocialProvider? {
            return when (code) {
                CODE_FACEBOOK -> AuthSocialProvider.SOCIAL_FACEBOOK
                CODE_VKONTAKTE -> AuthSocialProvider.SOCIAL_VKONTAKTE
                CODE_TWITTER -> AuthSocialProvider.SOCIAL_TWITTER
                CODE_ODNOKLASSNIKI -> AuthSocialProvider.SOCIAL_ODNOKLASSNIKI
                CODE_GOOGLE -> AuthSocialProvider.SOCIAL_GOOGLE
                CODE_MAILRU -> AuthSocialProvider.SOCIAL_MAILRU
                CODE_ESIA -> AuthSocialProvider.SOCIAL_ESIA
                else -> null
            }
        }

        private fun createVkontakteConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_VKONTAKTE,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createFacebookConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_FACEBOOK,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createTwitterConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_TWITTER,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createOdnoklassnikiConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_ODNOKLASSNIKI,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createMailruConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_MAILRU,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createGoogleConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_GOOGLE,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        private fun createEsiaConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.SOCIAL_ESIA,
                ConfigurationType.SOCIAL,
                isBrowserRequired = true
            )
        }

        /**
         * The only mail configuration that needs a browser; it carries the force_prompt=1
         * parameter and no login hint.
         */
        private fun createGoogleMailConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_GOOGLE,
                ConfigurationType.MAIL_OAUTH,
                "https://mail.google.com/",
                true,
                mapOf("force_prompt" to "1")
            )
        }

        /**
         * The mapOf value type is String? because loginHint may be null; filterNotNullValues is
         * applied so the result fits the non-null Map<String, String> parameter. Yahoo and Outlook
         * below build their maps the same way.
         */
        private fun createMailruMailConfig(loginHint: String?): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_MAILRU,
                ConfigurationType.MAIL_OAUTH,
                "userinfo mail.imap",
                false,
                mapOf("application" to "mailru-o2-mail", "login_hint" to loginHint).filterNotNullValues()
            )
        }

        private fun createYahooConfig(loginHint: String?): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_YAHOO,
                ConfigurationType.MAIL_OAUTH,
                "",
                false,
                mapOf("application" to "yahoo-mail-ru", "login_hint" to loginHint).filterNotNullValues()
            )
        }

        private fun createOutlookConfig(loginHint: String?): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_OUTLOOK,
                ConfigurationType.MAIL_OAUTH,
                "wl.imap wl.offline_access",
                false,
                mapOf("application" to "microsoft", "login_hint" to loginHint).filterNotNullValues()
            )
        }

        /**
         * The password-based mail configurations (this one and Rambler) set only id, type and
         * isBrowserRequired, leaving scope null and the extra parameters empty.
         */
        private fun createOtherMailConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_OTHER,
                ConfigurationType.MAIL_PASSWORD,
                isBrowserRequired = false
            )
        }

        private fun createRamblerConfig(): SocialConfiguration {
            return SocialConfiguration(
                AuthSocialProvider.MAILISH_RAMBLER,
                ConfigurationType.MAIL_PASSWORD,
                isBrowserRequired = false
            )
        }

        /**
         * Dispatches on the provider to the matching private factory. loginHint is used only for
         * MAILISH_MAILRU, MAILISH_YAHOO and MAILISH_OUTLOOK and is ignored for every other
         * provider.
         */
        fun create(
            passportSocialConfiguration: AuthSocialProvider,
            loginHint: String? = null
        ): SocialConfiguration {
            return when (passportSocialConfiguration) {
                AuthSocialProvider.SOCIAL_VKONTAKTE -> createVkontakteConfig()
                AuthSocialProvider.SOCIAL_FACEBOOK -> createFacebookConfig()
                AuthSocialProvider.SOCIAL_TWITTER -> createTwitterConfig()
                AuthSocialProvider.SOCIAL_ODNOKLASSNIKI -> createOdnoklassnikiConfig()
                AuthSocialProvider.SOCIAL_MAILRU -> createMailruConfig()
                AuthSocialProvider.SOCIAL_GOOGLE -> createGoogleConfig()
                AuthSocialProvider.MAILISH_GOOGLE -> createGoogleMailConfig()
                AuthSocialProvider.MAILISH_MAILRU -> createMailruMailConfig(loginHint)
                AuthSocialProvider.MAILISH_YAHOO -> createYahooConfig(loginHint)
                AuthSocialProvider.MAILISH_OUTLOOK -> createOutlookConfig(loginHint)
                AuthSocialProvider.MAILISH_OTHER -> createOtherMailConfig()
                AuthSocialProvider.SOCIAL_ESIA -> createEsiaConfig()
                AuthSocialProvider.MAILISH_RAMBLER -> createRamblerConfig()
            }
        }

        /**
         * Rebuilds a configuration from a stored account's social provider code, choosing between
         * the mail and social factories by accountType. A null account, a null code, an
         * accountType other than 12 or 6, or a code not listed for that type all fall through to
         * null. For example, accountType 6 with code "esia" gives null.
         */
        @Suppress("ReturnCount")
        fun fromMasterAccount(masterAccount: MasterAccount?): SocialConfiguration? {
            if (masterAccount == null) return null
            val code = masterAccount.socialProviderCode ?: return null
            when (masterAccount.accountType) {
                // mail accounts
                12 -> when (code) {
                    CODE_GOOGLE -> return createGoogleMailConfig()
                    CODE_MAILRU -> return createMailruMailConfig(masterAccount.avatarUrl)
                    CODE_YAHOO_MAIL_ACCOUNT -> return createYahooConfig(masterAccount.avatarUrl)
                    CODE_MS_MAIL_ACCOUNT -> return createOutlookConfig(masterAccount.avatarUrl)
                    CODE_OTHER_MAIL_ACCOUNT -> return createOtherMailConfig()
                    CODE_RAMBLER_MAIL_ACCOUNT -> return createRamblerConfig()
                }
                // social accounts
                6 -> when (code) {
                    CODE_FACEBOOK -> return createFacebookConfig()
                    CODE_VKONTAKTE -> return createVkontakteConfig()
                    CODE_TWITTER -> return createTwitterConfig()
                    CODE_ODNOKLASSNIKI -> return createOdnoklassnikiConfig()
                    CODE_MAILRU -> return createMailruConfig()
                    CODE_GOOGLE -> return createGoogleConfig()
                }
            }
            return null
        }

        /**
         * Looks up the client or application id for VK, Facebook and Google from
         * VkNativeSocialAuthActivity, resources or manifest meta-data; every other provider gives
         * null.
         */
        fun getApplicationId(id: AuthSocialProvider, context: Context): String? {
            return when (id) {
                AuthSocialProvider.SOCIAL_VKONTAKTE -> VkNativeSocialAuthActivity.getVkApplicationId(
                    context
                )?.toString()
                // A non-empty override string resource wins; when it is empty, ifEmpty falls back
                // to the com.facebook.sdk.ApplicationId meta-data entry in this package's
                // manifest.
                AuthSocialProvider.SOCIAL_FACEBOOK -> context.resources.getString(
                    R.string.passport_facebook_application_id_override
                ).ifEmpty {
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                        .metaData.getString("com.facebook.sdk.ApplicationId")
                }
                AuthSocialProvider.SOCIAL_GOOGLE -> context.resources.getString(R.string.passport_default_google_client_id)
                else -> null
            }
        }
    }

    /**
     * In create, SOCIAL covers the social networks, MAIL_OAUTH covers the Google, Mail.ru, Yahoo
     * and Outlook mail configurations, and MAIL_PASSWORD covers the other-mail and Rambler ones.
     * Values are parceled by name, so renaming one breaks reading parcels written with the old
     * name.
     */
    enum class ConfigurationType {
        SOCIAL,
        MAIL_OAUTH,
        MAIL_PASSWORD
    }
}
