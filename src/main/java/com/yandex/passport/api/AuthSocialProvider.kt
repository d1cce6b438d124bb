package com.yandex.passport.api

/**
 * A social network (SOCIAL_*) or mail service (MAILISH_*) that an account can sign in through.
 * It travels in parcels and bundles by name.
 */
enum class AuthSocialProvider {
    SOCIAL_VKONTAKTE,
    SOCIAL_FACEBOOK,
    SOCIAL_TWITTER,
    SOCIAL_ODNOKLASSNIKI,
    SOCIAL_GOOGLE,
    SOCIAL_MAILRU,
    SOCIAL_ESIA,
    MAILISH_GOOGLE,
    MAILISH_OUTLOOK,
    MAILISH_MAILRU,
    MAILISH_YAHOO,
    MAILISH_RAMBLER,
    MAILISH_OTHER,
}
