package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.LoginType
import kotlinx.parcelize.Parcelize

/**
 * How the sign-in screens look: the host's texts, which hint the identifier field shows, and which
 * ways in and out the screens offer.
 */
@Parcelize
data class VisualProperties(
    val isSocialAuthorizationEnabled: Boolean = true,
    val isPreferPhonishAuth: Boolean = false,
    val isNoReturnToHost: Boolean = false,
    val isAccountChangeDisabled: Boolean = false,
    val isExtraAuthEnabled: Boolean = false,
    val isCompact: Boolean = false,
    val isNewDesign: Boolean = false,
    val identifierHintVariant: LoginType = LoginType.LOGIN_OR_PHONE,
    val authMessage: String? = null,
    /** A format string that gets the account's display name; null keeps the built-in text. */
    val deleteAccountMessage: String? = null,
    val accountListProperties: AccountListProperties = AccountListProperties(),
) : Parcelable
