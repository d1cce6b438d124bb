package com.yandex.passport.internal.ui.bouncer.roundabout.items

import com.yandex.passport.internal.account.MasterAccount

/**
 * A phonish account identified by its phone number.
 */
internal data class Phonish(
    val masterAccount: MasterAccount,

    val phone: String,

    val deleteMessageOverride: String?,
)
