/*
 * Picks layout resources, progress visibility and theme styles for the auth screens from one
 * redesign flag taken from frozen experiments. The flag is read into a val once, when the object
 * is built, so every property of one instance reflects the same choice even if the experiment
 * value later changes. Each layout property pairs a redesign layout with an older one. The two
 * theme methods pair style helpers on ThemeMode the same way.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.util.getImmersiveStyle
import com.yandex.passport.internal.ui.util.getParanjaStyle
import com.yandex.passport.internal.ui.util.getThemeStyle
import com.yandex.passport.internal.ui.util.getTransparentStyle

/**
 * Выбор Layout-ов и темы в зависимости от UI-редизайна.
 */
class DomikLayouts(private val frozenExperiments: FrozenExperiments) {

    /**
     * Must stay declared above the layout vals. Kotlin runs property initializers in declaration
     * order, so any val placed before this line would read the default false and always get the
     * older layout.
     */
    private val redesignEnabled = frozenExperiments.isNewDesignOnExp

    /**
     * The same layout serves both designs; only its visibility, on the next line, depends on the
     * flag.
     */
    val progressLayout = R.layout.passport_fragment_domik_progress
    /**
     * With the redesign, GONE makes the hidden progress view give up its space. Otherwise
     * INVISIBLE keeps its place in the layout while hidden.
     */
    val progressVisibility = if (redesignEnabled) View.GONE else View.INVISIBLE
    /**
     * Every layout from here on follows one pattern: the _redesign variant when the flag is on,
     * the older layout otherwise. For example, with the flag on this resolves to
     * passport_fragment_domik_identification_redesign, and with it off to
     * passport_fragment_domik_identification.
     */
    val identificationLayout = if (redesignEnabled) R.layout.passport_fragment_domik_identification_redesign else R.layout.passport_fragment_domik_identification
    val authenticationPasswordLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_password_redesign else R.layout.passport_fragment_domik_authentication_password
    val registrationPhoneLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_phone_redesign else R.layout.passport_fragment_domik_registration_phone
    val authenticationCaptchaLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_captcha_redesign else R.layout.passport_fragment_domik_authentication_captcha
    val authenticationTotpLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_totp_redesign else R.layout.passport_fragment_domik_authentication_totp
    val identificationLiteLayout = if (redesignEnabled) R.layout.passport_fragment_domik_identification_lite_redesign else R.layout.passport_fragment_domik_identification_lite
    val authenticationLiteAppLinkLandingLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_lite_app_link_landing_redesign else R.layout.passport_fragment_domik_authentication_lite_app_link_landing
    val authenticationLiteIntroLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_lite_intro_redesign else R.layout.passport_fragment_domik_authentication_lite_intro
    val authenticationLiteMessageSentLayout = if (redesignEnabled) R.layout.passport_fragment_domik_authentication_lite_message_sent_redesign else R.layout.passport_fragment_domik_authentication_lite_message_sent
    val registrationCallLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_call_redesign else R.layout.passport_fragment_domik_registration_call
    val registrationChoosePasswordLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_choose_password_redesign else R.layout.passport_fragment_domik_registration_choose_password
    val registrationLoginLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_login_redesign else R.layout.passport_fragment_domik_registration_login
    val registrationNameLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_name_redesign else R.layout.passport_fragment_domik_registration_name
    val registrationPasswordLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_password_redesign else R.layout.passport_fragment_domik_registration_password
    val registrationSmsLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_sms_redesign else R.layout.passport_fragment_domik_registration_sms
    val registrationSuggestionsLayout = if (redesignEnabled) R.layout.passport_fragment_domik_registration_suggestions_redesign else R.layout.passport_fragment_domik_registration_suggestions
    val accountNotFoundLayout = if (redesignEnabled) R.layout.passport_fragment_domik_account_not_found_redesign else R.layout.passport_fragment_domik_account_not_found
    val selectorLayout = if (redesignEnabled) R.layout.passport_fragment_domik_selector_redesign else R.layout.passport_fragment_domik_selector
    val accountSelectorDialogLayout = if (redesignEnabled) R.layout.passport_bottom_dialog_account_selector_redesign else R.layout.passport_bottom_dialog_account_selector
    val neoPhonishLegalLayout = if (redesignEnabled) R.layout.passport_fragment_neo_phonish_legal_redesign else R.layout.passport_fragment_neo_phonish_legal
    val warningDialogLayout = if (redesignEnabled) R.layout.passport_warning_dialog_redesign else R.layout.passport_warning_dialog

    /**
     * Returns a style resource id for the given theme mode, resolved against the context. It uses
     * the plain theme style under the redesign and the immersive style otherwise.
     */
    fun getThemeBackground(passportTheme: ThemeMode, context: Context): Int = if (redesignEnabled) {
        passportTheme.getThemeStyle(context)
    } else {
        passportTheme.getImmersiveStyle(context)
    }

    /**
     * The foreground counterpart of the background method: the transparent style under the
     * redesign, the paranja style otherwise.
     */
    fun getThemeForeground(passportTheme: ThemeMode, context: Context): Int = if (redesignEnabled) {
        passportTheme.getTransparentStyle(context)
    } else {
        passportTheme.getParanjaStyle(context)
    }
}
