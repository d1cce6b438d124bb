package com.yandex.passport.internal.ui.webview.webcases

/**
 * The web flows that [com.yandex.passport.internal.ui.webview.WebViewActivity] can show.
 */
enum class WebCaseType {
    VIEW_LEGAL,
    SOCIAL_AUTH,
    NATIVE_SOCIAL_AUTH,
    MAIL_OAUTH,
    BIND_SOCIAL_WEB,
    CHANGE_PASSWORD,
    WEB_RESTORE_PASSWORD,
    PAYMENT_AUTH,
}
