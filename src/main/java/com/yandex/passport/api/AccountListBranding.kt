package com.yandex.passport.api

import android.os.Parcelable
import com.yandex.passport.common.resources.DrawableResource
import kotlinx.parcelize.Parcelize

/**
 * Branding shown in the account list.
 */
sealed interface AccountListBranding : Parcelable {
    /**
     * Built-in branding
     */
    @Parcelize
    object Yandex : AccountListBranding

    /**
     * Branding with a custom drawable resource
     */
    @Parcelize
    data class Custom(
        val resource: DrawableResource,
    ) : AccountListBranding

    /**
     * White-label branding
     */
    @Parcelize
    object WhiteLabel : AccountListBranding
}
