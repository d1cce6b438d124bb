package com.yandex.passport.internal.social

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.internal.SocialConfiguration

/**
 * The native sign-in intent of a social provider, or null when none is available (the factory then
 * takes the browser or WebView form). The tree's only native activity is VK's, and only an app with
 * a VK application id has it.
 */
object NativeSocialHelper {
    @JvmStatic
    fun createNativeAuthIntent(
        context: Context,
        configuration: SocialConfiguration,
        masterAccountUid: String?
    ): Intent? = when (configuration.id) {
        AuthSocialProvider.SOCIAL_VKONTAKTE ->
            VkNativeSocialAuthActivity.getVkApplicationId(context)
                ?.let { Intent(context, VkNativeSocialAuthActivity::class.java) }
        else -> null
    }
}
