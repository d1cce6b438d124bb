package com.yandex.passport.internal.network.response

import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.socialBadge
import com.yandex.passport.api.socialName
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.toSocialConfiguration

/**
 * A way to sign in that the server offers for a login, as listed in the account status. The
 * social methods are named after the social network's code and carry its provider.
 */
enum class AuthMethod(
    val networkValue: String,
    private val socialProvider: AuthSocialProvider? = null,
) {
    PASSWORD("password"),
    OTP("otp"),
    MAGIC_LINK("magic_link"),
    SMS_CODE("sms_code"),
    LITE("lite"),
    SOCIAL_VK(social(SocialConfiguration.CODE_VKONTAKTE), AuthSocialProvider.SOCIAL_VKONTAKTE),
    SOCIAL_FB(social(SocialConfiguration.CODE_FACEBOOK), AuthSocialProvider.SOCIAL_FACEBOOK),
    SOCIAL_TW(social(SocialConfiguration.CODE_TWITTER), AuthSocialProvider.SOCIAL_TWITTER),
    SOCIAL_OK(social(SocialConfiguration.CODE_ODNOKLASSNIKI), AuthSocialProvider.SOCIAL_ODNOKLASSNIKI),
    SOCIAL_GG(social(SocialConfiguration.CODE_GOOGLE), AuthSocialProvider.SOCIAL_GOOGLE),
    SOCIAL_MR(social(SocialConfiguration.CODE_MAILRU), AuthSocialProvider.SOCIAL_MAILRU),
    SOCIAL_ESIA(social(SocialConfiguration.CODE_ESIA), AuthSocialProvider.SOCIAL_ESIA);

    fun isSocial(): Boolean = socialProvider != null

    /** The social network's name for its sign-in button; -1 for a method that is not social. */
    val socialLabel: Int
        get() = socialProvider?.socialName() ?: -1

    /** The social network's badge for its sign-in button; 0 (no icon) for a method that is not social. */
    val socialIcon: Int
        get() = socialProvider?.socialBadge()?.resId ?: 0

    fun toSocialConfiguration(): SocialConfiguration? = socialProvider?.toSocialConfiguration()

    companion object {
        /** Null for a name this version does not know, so that it is skipped. */
        @JvmStatic
        fun from(networkValue: String): AuthMethod? = values().firstOrNull { it.networkValue == networkValue }
    }
}

private fun social(code: String) = "social_$code"
