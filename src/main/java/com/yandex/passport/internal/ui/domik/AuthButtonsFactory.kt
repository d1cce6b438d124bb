package com.yandex.passport.internal.ui.domik

import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.response.AuthMethod

/**
 * Фабрика для создания спецификации кнопок на экране авторизации.
 * Логика отображения дополнительных кнопок (вторая кнопка, соцбаттон, NeoPhonish) и аналитики.
 */
class AuthButtonsFactory(
    private val validAuthMethods: AuthMethodChecker,
    private val hasPhoneNumber: Boolean,
    private val isSocialAuthorizationEnabled: Boolean,
) {

    class ButtonsState(
        val nextButton: ButtonSpec,
        val secondNextButton: ButtonSpec?,
        val socialButton: ButtonSpec?,
        val neoPhonishRestoreButton: ButtonSpec?,
        val hasPasswordAuth: Boolean,
        val isPasswordOtp: Boolean,
        val socialConfiguration: SocialConfiguration?,
        val analyticsData: Map<String, String>,
    ) {

        /**
         * True when only nextButton is set, with no secondary, social or NeoPhonish restore
         * button.
         */
        fun hasNoExtraButtons(): Boolean {
            return secondNextButton == null
                && socialButton == null
                && neoPhonishRestoreButton == null
        }

        /**
         * Спецификация кнопки на экране авторизации: метка, действие и иконка.
         */
        class ButtonSpec(
            @StringRes val label: Int,
            val onClick: ButtonAction,
            val icon: Int = 0,
        )

        /**
         * Tells the click handler which flow the button starts.
         */
        enum class ButtonAction {
            PASSWORD,
            SMS,
            MAGIC_LINK,
            NEO_PHONISH_RESTORE,
            SOCIAL,
        }
    }

    /**
     * Keys appear only for methods that qualify. Values are "1", except the social key, which
     * carries the social method's networkValue.
     */
    private fun buildAnalytics(): Map<String, String> {
        return buildMap {
            if (validAuthMethods.containsMethod(AuthMethod.SMS_CODE)) {
                this["auth_by_sms_code_button_showed"] = "1"
            }
            if (validAuthMethods.containsMethod(AuthMethod.MAGIC_LINK)) {
                this["magic_link_button_showed"] = "1"
            }
            if (isNeoPhonishAvailable()) {
                this["neophonish_button_showed"] = "1"
            }
            validAuthMethods.firstSocialMethod?.let { method ->
                this["social_button_showed"] = method.networkValue
            }
        }
    }

    /**
     * Главная кнопка — пароль (или одноразовый код), иначе волшебная ссылка, иначе смс.
     * Вторая кнопка — волшебная ссылка, если есть пароль, иначе смс, если она не главная.
     * Соцкнопка показывается только при отсутствии второй кнопки.
     */
    fun createButtonsState(): ButtonsState {
        // Password and OTP share one button. When count is 1, it gets the plain
        // login label; otherwise it gets the "enter with password" label.
        val enterWithPasswordButtonTextRes = if (validAuthMethods.containsMethod(AuthMethod.PASSWORD) || validAuthMethods.containsMethod(AuthMethod.OTP)) {
            if (validAuthMethods.count == 1) R.string.passport_login else R.string.passport_enter_with_password_button
        } else {
            null
        }

        //<editor-fold desc="Primary">
        var primaryButtonSpec: ButtonsState.ButtonSpec? = null
        enterWithPasswordButtonTextRes?.let { res ->
            primaryButtonSpec = ButtonsState.ButtonSpec(res, ButtonsState.ButtonAction.PASSWORD)
        }
        // The fallback applies only without password and OTP. Magic link wins over SMS.
        if (!validAuthMethods.containsMethod(AuthMethod.PASSWORD) && !validAuthMethods.containsMethod(AuthMethod.OTP)) {
            if (validAuthMethods.containsMethod(AuthMethod.MAGIC_LINK)) {
                primaryButtonSpec = ButtonsState.ButtonSpec(R.string.passport_login_magiclink_button, ButtonsState.ButtonAction.MAGIC_LINK)
            } else if (validAuthMethods.containsMethod(AuthMethod.SMS_CODE)) {
                primaryButtonSpec = ButtonsState.ButtonSpec(R.string.passport_auth_by_sms_button, ButtonsState.ButtonAction.SMS)
            }
        }
        // Throws unless at least one of password, OTP, magic link or SMS code is supported.
        val nextButton = primaryButtonSpec ?: throw RuntimeException("nextButton should not be null")
        //</editor-fold>

        //<editor-fold desc="Secondary">
        var secondNextButton: ButtonsState.ButtonSpec? = null
        // Magic link becomes the second button only next to a password or OTP button. Otherwise
        // SMS takes the slot when supported and not already the primary button.
        if (enterWithPasswordButtonTextRes != null && validAuthMethods.containsMethod(AuthMethod.MAGIC_LINK)) {
            secondNextButton = ButtonsState.ButtonSpec(R.string.passport_login_magiclink_button, ButtonsState.ButtonAction.MAGIC_LINK)
        } else if (validAuthMethods.containsMethod(AuthMethod.SMS_CODE) && nextButton.onClick != ButtonsState.ButtonAction.SMS) {
            secondNextButton = ButtonsState.ButtonSpec(R.string.passport_auth_by_sms_button, ButtonsState.ButtonAction.SMS)
        }
        //</editor-fold>

        //<editor-fold desc="Social">
        val socialMethod = validAuthMethods.firstSocialMethod
        // The social button appears only if the second slot is empty, a social method exists and
        // social authorization is enabled.
        val socialButton = if (secondNextButton == null && socialMethod != null && isSocialAuthorizationEnabled) {
            ButtonsState.ButtonSpec(
                label = socialMethod.socialLabel,
                onClick = ButtonsState.ButtonAction.SOCIAL,
                icon = socialMethod.socialIcon,
            )
        } else {
            null
        }
        //</editor-fold>

        //<editor-fold desc="NeoPhonish">
        val neoPhonishButton =
            if (isNeoPhonishAvailable()) ButtonsState.ButtonSpec(R.string.passport_password_neophonish_restore, ButtonsState.ButtonAction.NEO_PHONISH_RESTORE)
            else null
        //</editor-fold>

        return ButtonsState(
            nextButton = nextButton,
            secondNextButton = secondNextButton,
            socialButton = socialButton,
            neoPhonishRestoreButton = neoPhonishButton,
            hasPasswordAuth = enterWithPasswordButtonTextRes != null,
            isPasswordOtp = validAuthMethods.containsMethod(AuthMethod.OTP),
            socialConfiguration = socialMethod?.toSocialConfiguration(),
            analyticsData = buildAnalytics()
        )
    }

    /**
     * Offered only when SMS code is unsupported and a phone number is known, so it never sits
     * beside an SMS button.
     */
    private fun isNeoPhonishAvailable() = !validAuthMethods.containsMethod(AuthMethod.SMS_CODE) && hasPhoneNumber

    /**
     * Empty; gives a target for companion extension functions.
     */
    companion object
}
