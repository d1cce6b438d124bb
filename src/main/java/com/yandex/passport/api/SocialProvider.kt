/*
 * Social login providers, each paired with a fixed short code exposed as codeString.
 */
package com.yandex.passport.api

public enum class SocialProvider(public val codeString: String) {
    VKONTAKTE("vk"),
    FACEBOOK("fb"),
    TWITTER("tw"),
    MAILRU("mr"),
    GOOGLE("gg"),
    ODNOKLASSNIKI("ok"),
    MICROSOFT("ms"),
    YAHOO("yh"),
    RAMBLER("ra"),
    ESIA("esia"),
    OTHER("other")
}
