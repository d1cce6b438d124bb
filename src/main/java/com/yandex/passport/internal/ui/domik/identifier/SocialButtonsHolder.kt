package com.yandex.passport.internal.ui.domik.identifier

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.yandex.passport.R
import com.yandex.passport.api.AuthSocialProvider
import com.yandex.passport.api.socialBadge
import com.yandex.passport.api.socialName
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags.SocialButtonFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.toSocialConfiguration

/**
 * The row of sign-in buttons under the login field: one per social network that no flag hides
 * (none when the properties turn social sign-in off), then the phone registration button.
 */
internal class SocialButtonsHolder(
    private val ui: IdentifierUi,
    properties: LoginProperties,
    flagRepository: CompositeFlagResolver,
) {
    private var onSocialConfigurationClick: (SocialConfiguration) -> Unit = {}
    private var onRegisterClick: (View?) -> Unit = {}

    init {
        if (properties.visualProperties.isSocialAuthorizationEnabled) {
            for ((provider, hideFlag) in PROVIDERS) {
                if (!flagRepository.resolve(hideFlag)) {
                    addButton(provider.socialBadge().resId, ui.root.context.getString(provider.socialName())) {
                        onSocialConfigurationClick(provider.toSocialConfiguration())
                    }
                }
            }
        }
        val phoneButton = Button(ui.root.context)
        phoneButton.setText(R.string.passport_reg_account_enter_phone_number)
        phoneButton.setOnClickListener { onRegisterClick(it) }
        ui.layoutSocialButtons.addView(phoneButton)
    }

    private fun addButton(drawableRes: Int, description: String, onClick: (View?) -> Unit) {
        val button = ImageButton(ui.root.context)
        button.setImageResource(drawableRes)
        button.contentDescription = description
        button.setOnClickListener(onClick)
        ui.layoutSocialButtons.addView(button)
    }

    fun setOnSocialConfigurationClick(listener: (SocialConfiguration) -> Unit) {
        onSocialConfigurationClick = listener
    }

    fun setOnRegisterClick(listener: (View?) -> Unit) {
        onRegisterClick = listener
    }

    private companion object {
        val PROVIDERS: List<Pair<AuthSocialProvider, BooleanFlag>> = listOf(
            AuthSocialProvider.SOCIAL_VKONTAKTE to SocialButtonFlags.hideVkSocialButton,
            AuthSocialProvider.SOCIAL_FACEBOOK to SocialButtonFlags.hideFacebookSocialButton,
            AuthSocialProvider.SOCIAL_GOOGLE to SocialButtonFlags.hideGoogleSocialButton,
            AuthSocialProvider.SOCIAL_TWITTER to SocialButtonFlags.hideTwitterSocialButton,
            AuthSocialProvider.SOCIAL_ODNOKLASSNIKI to SocialButtonFlags.hideOkSocialButton,
            AuthSocialProvider.SOCIAL_MAILRU to SocialButtonFlags.hideMailruSocialButton,
        )
    }
}
