package com.yandex.passport.internal.ui.bouncer.roundabout.items

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.account.MasterAccount

/**
 * A default account straight from [MasterAccount].
 */
internal data class DefaultAccount(
    val masterAccount: MasterAccount,
    val primaryDisplayName: String,
    val secondaryDisplayName: String?,
    val displayLogin: String?,
    val avatarUrl: Url?,
    val hasPlus: Boolean,
    val variant: RoundaboutItem,
    val deleteMessageOverride: String?,
)
