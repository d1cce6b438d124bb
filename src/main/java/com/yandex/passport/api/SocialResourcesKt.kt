/*
 * Maps AuthSocialProvider values to UI resources. socialBadge returns a DrawableResource for the
 * provider's round badge, and socialName returns the Int string id of its display name. Both cover
 * the same seven providers: VK, Facebook, Google, Twitter, Mail.ru, Odnoklassniki and ESIA. Every
 * other value gets -1, which is not a valid resource id, so a caller must check for it before any
 * resource lookup.
 */
package com.yandex.passport.api

import com.yandex.passport.R
import com.yandex.passport.api.AuthSocialProvider.*
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.common.resources.StringResource

public fun AuthSocialProvider.socialBadge(): DrawableResource {
    // Providers without a badge here fall to -1, which is wrapped like any other id.
    val res = when (this) {
        SOCIAL_VKONTAKTE -> R.drawable.passport_social_roundabout_vk
        SOCIAL_FACEBOOK -> R.drawable.passport_social_roundabout_fb
        SOCIAL_GOOGLE -> R.drawable.passport_social_roundabout_google
        SOCIAL_TWITTER -> R.drawable.passport_social_roundabout_twitter
        SOCIAL_MAILRU -> R.drawable.passport_social_roundabout_mail
        SOCIAL_ODNOKLASSNIKI -> R.drawable.passport_social_roundabout_ok
        SOCIAL_ESIA -> R.drawable.passport_social_roundabout_esia
        else -> -1
    }
    return DrawableResource(res)
}

/**
 * Unlike socialBadge, this returns a bare Int, so an unlisted provider comes back as the plain
 * number -1.
 */
public fun AuthSocialProvider.socialName(): Int {
    // Keep this list in step with socialBadge so the two functions cover the same providers.
    val res = when (this) {
        SOCIAL_VKONTAKTE -> R.string.passport_am_social_vk
        SOCIAL_FACEBOOK -> R.string.passport_am_social_fb
        SOCIAL_GOOGLE -> R.string.passport_am_social_google
        SOCIAL_TWITTER -> R.string.passport_am_social_twitter
        SOCIAL_MAILRU -> R.string.passport_am_social_mailru
        SOCIAL_ODNOKLASSNIKI -> R.string.passport_am_social_ok
        SOCIAL_ESIA -> R.string.passport_am_social_esia
        else -> -1
    }
    // Returns the raw Int id, not a resource wrapper.
    return StringResource(res).resId
}
