/*
 * Converts values between the sloth web sign-in module's types and this library's public and
 * internal types, in both directions. The enum mappings are exhaustive when expressions, so adding
 * a constant to a source enum stops compilation until a branch is added. Environments move between
 * the two Environment types by integer code. Results from sloth become LoginOutcome values,
 * reusing the uid, account and auth-mode converters.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.LoginAction
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.api.exception.PassportHostProcessedException
import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.account.Environment2 as CommonEnvironment
import com.yandex.passport.common.account.UidProvider
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.properties.WebAmProperties
import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.command.data.SlothFeature
import com.yandex.passport.sloth.data.SlothAuthMode
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.data.SlothLoginMode
import com.yandex.passport.sloth.data.SlothLoginType
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
import java.util.EnumSet

/**
 * Maps each sloth auth mode to the LoginAction of the same name, one to one.
 */
internal fun SlothAuthMode.toPassportAuthMode(): LoginAction {
    return when (this) {
        SlothAuthMode.EMPTY -> LoginAction.EMPTY
        SlothAuthMode.PASSWORD -> LoginAction.PASSWORD
        SlothAuthMode.REGISTRATION -> LoginAction.REGISTRATION
        SlothAuthMode.MAGIC_LINK -> LoginAction.MAGIC_LINK
        SlothAuthMode.SMS -> LoginAction.SMS
        SlothAuthMode.LOGIN_RESTORE -> LoginAction.LOGIN_RESTORE
        SlothAuthMode.REG_NEO_PHONISH -> LoginAction.REG_NEO_PHONISH
    }
}

/**
 * Converts through the integer code, so Environment.from must accept every code that Environment2
 * can carry. toCommonEnvironment below does the reverse.
 */
internal fun CommonEnvironment.toEnvironment(): Environment {
    return Environment.from(this.integer)
}

internal fun Environment.toCommonEnvironment(): CommonEnvironment {
    return CommonEnvironment.fromInteger(integer)
}

/**
 * Builds the internal Uid from the identity's value and its environment, converted as above.
 */
internal fun AccountIdentity.toUid(): Uid {
    return Uid(commonEnvironment.toEnvironment(), value)
}

internal fun AccountType.toSlothCommandPlatform(): SlothFeature {
    return when (this) {
        AccountType.PORTAL -> SlothFeature.PORTAL
        AccountType.LITE -> SlothFeature.LITE
        AccountType.SOCIAL -> SlothFeature.SOCIAL
        AccountType.PDD -> SlothFeature.PDD
        AccountType.PHONISH -> SlothFeature.PHONISH
        AccountType.MAILISH -> SlothFeature.MAILISH
        AccountType.MUSIC_PHONISH -> SlothFeature.MUSIC_PHONISH
        AccountType.CHILDISH -> SlothFeature.CHILDISH
    }
}

/**
 * LIGHT_CUSTOM has no sloth counterpart and is shown as plain LIGHT.
 */
internal fun ThemeMode.toSlothTheme(): SlothLoginMode {
    return when (this) {
        ThemeMode.LIGHT, ThemeMode.LIGHT_CUSTOM -> SlothLoginMode.LIGHT
        ThemeMode.DARK -> SlothLoginMode.DARK
        ThemeMode.FOLLOW_SYSTEM -> SlothLoginMode.FOLLOW_SYSTEM
    }
}

/**
 * Precondition: the provider must be a MasterAccount, and any other implementation makes the cast
 * throw ClassCastException.
 */
internal fun UidProvider.toMasterAccount(): MasterAccount {
    return this as MasterAccount
}

internal fun UidProvider.getPassportAccountImpl(): PassportAccountImpl {
    return toMasterAccount().toPassportAccount()
}

/**
 * The source falls back to the text "null" when absent. Legal links are shown only when a user
 * agreement URL is set, and account types are translated one by one.
 */
internal fun createSlothLoginProperties(properties: PassportProperties, loginProperties: LoginProperties): SlothLoginProperties {
    return SlothLoginProperties(
        source = loginProperties.source ?: "null",
        isCompactDesign = loginProperties.visualProperties.isCompact,
        isNewDesign = loginProperties.visualProperties.isNewDesign,
        showLegalInfoLinks = properties.userAgreementUrl != null,
        login = loginProperties.loginHint,
        theme = loginProperties.theme.toSlothTheme(),
        allowedAccountTypes = EnumSet.noneOf(SlothFeature::class.java).apply {
            // The EnumSet starts empty, so an empty filter allows no types, and duplicate mappings
            // collapse into one entry. For example, a filter of PORTAL and PHONISH gives the set
            // {PORTAL, PHONISH}.
            addAll(loginProperties.filter.accountTypes().map { it.toSlothCommandPlatform() })
        }
    )
}

internal fun SlothCookie.toCookie(): Cookie {
    return Cookie(environment = environment.toEnvironment(), url = url, cookies = cookies)
}

/**
 * Wraps the sloth error list in PassportHostProcessedException and returns it as a failed outcome,
 * without throwing.
 */
internal fun SlothErrorResult.failedWithError(): LoginOutcome {
    return LoginOutcome.FailedWithException(PassportHostProcessedException(errors))
}

/**
 * A null receiver passes null for both fields to CommonWebProperties.create.
 */
internal fun WebAmProperties?.fromWebAmProperties(): CommonWebProperties {
    return CommonWebProperties.create(
        ignoreBackToNativeFallback = this?.ignoreBackToNativeFallback,
        testId = this?.testId
    )
}

/**
 * The account goes through getPassportAccountImpl, so it carries the same MasterAccount
 * precondition. A missing additional action response stays null, and a present one is wrapped as
 * an AdditionalActionResponse.
 */
internal fun SlothLoginResult.toPassportResult(): LoginOutcome {
    return LoginOutcome.LoggedIn(
        uid = uid.toUid(),
        passportAccount = account.getPassportAccountImpl(),
        loginAction = authMode.toPassportAuthMode(),
        additionalActionResponse = additionalActionResponse?.let {
            AdditionalActionResponse(it)
        },
    )
}

/**
 * Maps each WebAmVariant to the SlothLoginType of the same name.
 */
internal fun WebAmVariant.toSlothLoginType(): SlothLoginType {
    return when (this) {
        WebAmVariant.Portal -> SlothLoginType.Portal
        WebAmVariant.Neophonish -> SlothLoginType.Neophonish
        WebAmVariant.Doregish -> SlothLoginType.Doregish
        WebAmVariant.Nothing -> SlothLoginType.Nothing
    }
}
