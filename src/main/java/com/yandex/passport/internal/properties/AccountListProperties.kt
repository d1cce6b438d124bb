package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.api.PresentationStyle
import kotlinx.parcelize.Parcelize

/**
 * How the bouncer's account list looks: shown as a bottom sheet or full screen, its branding,
 * whether it has a close button and whether Plus users are marked. Nothing in the tree sets them,
 * so the defaults are the plain ones: full screen, the built-in branding, a close button, Plus marked.
 */
@Parcelize
data class AccountListProperties(
    val showMode: PresentationStyle = PresentationStyle.FULLSCREEN,
    val branding: AccountListBranding = AccountListBranding.Yandex,
    val showCloseButton: Boolean = true,
    val markPlusUsers: Boolean = true,
) : Parcelable
