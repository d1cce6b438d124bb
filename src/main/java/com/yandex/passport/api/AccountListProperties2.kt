/*
 * Declares account list settings. Builder extends the same interface, so its values can be read
 * while it is being filled in.
 */
package com.yandex.passport.api

/**
 * Настройки списка аккаунтов.
 */
interface AccountListProperties2 {
    interface Builder : AccountListProperties2 {
        fun build(): Builder
    }

    val isAddAccountAllowed: Boolean
    val isLogoutAllowed: Boolean
    val presentationStyle: PresentationStyle
    val branding: AccountListBranding
}
