/*
 * Declares the feature flags as one singleton, each pairing a string key with a typed default
 * through BooleanFlag, StringListFlag, EnumFlag or IntFlag. Related flags are grouped in the
 * nested objects SocialButtonFlags, UrlBackupFlags and ReportingFlags, and the rest sit at top
 * level. getAllFlags collects every flag declared here, nested ones included, into one list of
 * Flag<*> for callers that walk all flags. That list is written out by hand, so a new property is
 * missing from it until it is also added there.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.ui.domik.webam.WebAmVariant

object FeatureFlags {
    /**
     * Each key is the snake_case form of its property name, and the second argument is the flag's
     * default.
     */
    val socialRegistration: BooleanFlag = BooleanFlag("social_registration", false)
    val turnSsoOff: BooleanFlag = BooleanFlag("turn_sso_off", false)
    val registrationLoginCreation = BooleanFlag("registration_login_creation", false)

    /**
     * Six flags, one per social network, all defaulting to false.
     */
    object SocialButtonFlags {
        val hideFacebookSocialButton = BooleanFlag("hide_facebook_social_button", false)
        val hideGoogleSocialButton = BooleanFlag("hide_google_social_button", false)
        val hideTwitterSocialButton = BooleanFlag("hide_twitter_social_button", false)
        val hideVkSocialButton = BooleanFlag("hide_vk_social_button", false)
        val hideOkSocialButton = BooleanFlag("hide_ok_social_button", false)
        val hideMailruSocialButton = BooleanFlag("hide_mailru_social_button", false)
    }

    /**
     * Each default is an empty list.
     */
    object UrlBackupFlags {
        val backendUrlBackup = StringListFlag("backend_url_backup", emptyList())
        val webAmUrlBackup = StringListFlag("web_am_url_backup", emptyList())
        val frontendUrlBackup = StringListFlag("frontend_url_backup", emptyList())
        val socialUrlBackup = StringListFlag("social_url_backup", emptyList())
        val applinkUrlBackup = StringListFlag("applink_url_backup", emptyList())
    }

    /**
     * Defaults are mixed: reporting, account upgrade, challenge, experiments, push and x-token
     * action start true, while sloth and bouncer start false.
     */
    object ReportingFlags {
        val reporting = BooleanFlag("reporting", true)
        val reportingSloth = BooleanFlag("reporting_sloth", false)
        val reportingBouncer = BooleanFlag("reporting_bouncer", false)
        val reportingAccountUpgrade = BooleanFlag("reporting_account_upgrade", true)
        val reportingChallenge = BooleanFlag("reporting_challenge", true)
        val reportingExperiments = BooleanFlag("reporting_experiments", true)
        val reportingPush = BooleanFlag("reporting_push", true)
        val reportingXTokenAction = BooleanFlag("reporting_x_token_action", true)
    }

    val turnSuperliteRegOn = BooleanFlag("turn_superlite_reg_on", false)
    val turnSuperliteRegFromIdentifierOn = BooleanFlag("turn_superlite_reg_from_identifier_on", true)
    val turnSuperliteRegFromPhoneOn = BooleanFlag("turn_superlite_reg_from_phone_on", true)
    val turnMagiclinkForAll = BooleanFlag("turn_magiclink_for_all", false)
    val liteRegQueryPhone = BooleanFlag("lite_reg_query_phone", false)
    val liteRegQueryName = BooleanFlag("lite_reg_query_name", false)
    val liteRegQueryPassword = BooleanFlag("lite_reg_query_password", false)
    val regCallConfirmOn = BooleanFlag("reg_call_confirm_on", false)
    val turnAuthBySmsCodeOn = BooleanFlag("turn_auth_by_sms_code_on", false)
    val turnNeophonishRegOn = BooleanFlag("turn_neophonish_reg_on", true)
    val turnSocialNativeGgOn = BooleanFlag("turn_social_native_gg_on", true)
    val turnSocialNativeFbOn = BooleanFlag("turn_social_native_fb_on", true)
    val turnSocialNativeVkOn = BooleanFlag("turn_social_native_vk_on", true)
    val newDesignOn = BooleanFlag("new_design_on", false)
    val newLogoOn = BooleanFlag("new_logo_on", false)
    val scopesScreenNewDesign = BooleanFlag("scopes_screen_new_design", true)
    val turnMailingAcceptOn = BooleanFlag("turn_mailing_accept_on", true)
    val webAmOn = BooleanFlag("web_am_on", true)
    /**
     * The full array of BrowserAuthFlagValue constants is passed along with the default OFF,
     * giving the flag every allowed value and not only the default.
     */
    val nativeToBrowserExp = EnumFlag("native_to_browser_exp", BrowserAuthFlagValue.OFF, BrowserAuthFlagValue.values())
    val qrBottomsheetNewDesignOn = BooleanFlag("qr_bottomsheet_new_design_on", false)
    /**
     * The default holds 16 language codes, including both "iw" and "he", the legacy and current
     * codes for Hebrew, and the region-tagged "es-la" next to plain "es".
     */
    val webSupportedLangs = StringListFlag("web_supported_langs", listOf(
        "ru",
        "en",
        "tr",
        "kk",
        "uz",
        "az",
        "fr",
        "iw",
        "he",
        "pt",
        "fi",
        "es",
        "es-la",
        "hy",
        "ar",
        "tg"
    ))
    /**
     * Built like nativeToBrowserExp: the default is Portal, and the full WebAmVariant array is
     * passed.
     */
    val webAmRegType = EnumFlag("web_am_reg_type", WebAmVariant.Portal, WebAmVariant.values())
    val webCardAnimation = BooleanFlag("web_card_animation", false)
    /**
     * enableFeatures and disableFeatures both default to an empty list.
     */
    val enableFeatures = StringListFlag("enable_features", emptyList())
    val disableFeatures = StringListFlag("disable_features", emptyList())
    /**
     * The default is 4 * 24 = 96 hours. In milliseconds that is 96 * 3,600,000 = 345,600,000, well
     * under Int.MAX_VALUE (about 2.1 billion), so toInt() keeps the value whole for IntFlag.
     */
    val maxPushSubscriptionInterval = IntFlag("max_push_subscription_interval", duration.Duration(hours = 4 * 24).millis.toInt())
    val makePushGreatAndSafeAgain = BooleanFlag("make_push_great_and_safe_again", false)
    val roundabout = BooleanFlag("roundabout", true)
    val androidWebScope = BooleanFlag("android_web_scope", true)

    /**
     * An expression body, so each call builds a new list. The order follows neither the
     * declaration order nor any sorting; for example, hideMailruSocialButton comes before
     * hideOkSocialButton. Nested-object flags are listed with their qualified names after the
     * top-level ones.
     */
    fun getAllFlags(): List<Flag<*>> = listOf(
        webAmOn,
        webAmRegType,
        webSupportedLangs,
        enableFeatures,
        disableFeatures,
        socialRegistration,
        turnSsoOff,
        registrationLoginCreation,
        turnSuperliteRegOn,
        turnSuperliteRegFromIdentifierOn,
        turnSuperliteRegFromPhoneOn,
        turnMagiclinkForAll,
        liteRegQueryPhone,
        liteRegQueryName,
        liteRegQueryPassword,
        regCallConfirmOn,
        turnAuthBySmsCodeOn,
        turnNeophonishRegOn,
        turnSocialNativeFbOn,
        turnSocialNativeGgOn,
        turnSocialNativeVkOn,
        newDesignOn,
        newLogoOn,
        scopesScreenNewDesign,
        turnMailingAcceptOn,
        nativeToBrowserExp,
        qrBottomsheetNewDesignOn,
        webCardAnimation,
        maxPushSubscriptionInterval,
        makePushGreatAndSafeAgain,
        roundabout,
        androidWebScope,

        SocialButtonFlags.hideFacebookSocialButton,
        SocialButtonFlags.hideGoogleSocialButton,
        SocialButtonFlags.hideTwitterSocialButton,
        SocialButtonFlags.hideVkSocialButton,
        SocialButtonFlags.hideMailruSocialButton,
        SocialButtonFlags.hideOkSocialButton,

        UrlBackupFlags.backendUrlBackup,
        UrlBackupFlags.frontendUrlBackup,
        UrlBackupFlags.webAmUrlBackup,
        UrlBackupFlags.socialUrlBackup,
        UrlBackupFlags.applinkUrlBackup,

        ReportingFlags.reporting,
        ReportingFlags.reportingSloth,
        ReportingFlags.reportingBouncer,
        ReportingFlags.reportingAccountUpgrade,
        ReportingFlags.reportingChallenge,
        ReportingFlags.reportingExperiments,
        ReportingFlags.reportingPush,
        ReportingFlags.reportingXTokenAction,
    )
}
