package com.yandex.passport.internal.ui.bouncer.roundabout.items

/**
 * An available social network.
 */
internal enum class SocialNetwork {
    /**
     * Declaration order fixes each constant's ordinal and the order of values().
     */
    VKONTAKTE, FACEBOOK, TWITTER, ODNOKLASSNIKI, MAILRU, GOOGLE, ESIA,
}
