/*
 * Builds diagnostic log strings for Bouncer account, properties, parameters and state objects,
 * hiding most of each token value. maskMiddle hides the middle of master and client token values.
 * bouncerStateLogString nests the UI-state, login-properties and parameters strings.
 * bouncerUiStateLogString picks a format for each BouncerState2 subtype and adds a
 * "BouncerUiState." prefix.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.sloth.data.SlothParams
import util.StringUtils

/*
 * Строковые представления для диагностического логирования полей Bouncer.
 */

/**
 * Оставляет по [keep] символов с краёв строки, а середину заменяет звёздочками.
 */
private fun maskMiddle(value: String, keep: Int): String {
    // Strings no longer than twice keep are returned unmasked; with keep 4, an 8-character token
    // comes back as is.
    if (value.length <= keep * 2) return value
    return buildString {
        append(value.substring(0, keep))
        // One star per hidden character keeps the output length equal to the input, so
        // "abcdefghij" with keep 4 becomes "abcd**ghij".
        repeat(value.length - keep * 2) { append('*') }
        append(value.substring(value.length - keep, value.length))
    }
}

private fun <T: Any> T?.formatNamedValue(name: String): String {
    // A null receiver yields an empty string, so both the name and the value disappear rather than
    // printing "name=null".
    this ?: return ""
    return "$name=$this"
}

fun MasterAccount.masterAccountLogString(): String = buildString {
    append("MasterAccount(")
    append("accountName=").append(accountName)
    append(",uid=").append(uid)
    // Only the token value is masked; when the token or its value is null, the safe call gives
    // null and StringBuilder appends "null".
    append(",masterToken=").append(masterToken?.value?.let { maskMiddle(it, 4) })
    append(",primaryDisplayName=").append(primaryDisplayName)
    append(",secondaryDisplayName=").append(secondaryDisplayName)
    append(",socialProviderCode=").append(socialProviderCode)
    append(",primaryAliasType=").append(accountType)
    append(",displayLogin=").append(login)
    append(",hasPlus=").append(isHasPlus)
    append(",accountType=").append(accountType)
    append(",)")
}

fun LoginProperties.loginPropertiesLogString(): String = buildString {
    append("LoginProperties(")
    append("filter=").append(filter)
    append(",selectedUid=").append(selectedUid)
    append(", isAdditionOnlyRequired=").append(isAdditionOnlyRequired)
    append(", isRegistrationOnlyRequired=").append(isRegistrationOnlyRequired)
    append(", source=").append(source)
    append(",webAmProperties=").append(webAmProperties)
    append(", setAsCurrent=").append(setAsCurrent)
    append(", ...)")
}

internal fun BouncerParameters.bouncerParametersLogString(): String = buildString {
    append("BouncerParameters(")
    append("loginProperties=").append("LoginProperties")
    append(", accounts.size=").append(accounts.size)
    append(",childInfoAccount.size=").append(childInfoAccount.size)
    // Only the selected account's primary display name is logged, never the whole account.
    append(",selectedAccount=").append((selectedAccount?.primaryDisplayName ?: "null"))
    append(",isRelogin=").append(isRelogin)
    append(", isAccountChangeAllowed=").append(isAccountChangeAllowed)
    append(')')
}

internal fun BouncerState.bouncerStateLogString(): String {
    return buildString {
        append("BouncerState(")
        append("uiState=").append(uiState.bouncerUiStateLogString())
        append(", result=").append(result)
        // Nullable sections go through safe calls, so a missing loginProperties or
        // bouncerParameters shows as "null" instead of throwing.
        append(",loginProperties=").append(loginProperties?.loginPropertiesLogString())
        append(",bouncerParameters=").append(bouncerParameters?.bouncerParametersLogString())
        append(", challengeState=").append(challengeState)
        append(')')
    }
}

internal fun BouncerState2.bouncerUiStateLogString(): String {
    // Error is logged by name only, and subtypes with no branch fall back to their own toString.
    val stateString = when (val state = this) {
        is BouncerState2.Error -> {
            "Error"
        }
        is BouncerState2.Fallback -> buildString {
            append("Fallback(properties=").append(state.properties.loginPropertiesLogString())
            // Frozen experiments are reduced to the size of their metricaData.
            append(",frozenExperiments.size=").append(state.frozenExperiments.metricaData.size)
            append(",canGoBack=").append(state.canGoBack).append(",")
            append(state.selectedAccount.formatNamedValue("selectedAccount"))
            append("isAccountChangeAllowed=").append(state.isAccountChangeAllowed)
            append(", isRelogin=").append(state.isRelogin)
            append(")")
        }
        is BouncerState2.Roundabout -> buildString {
            append("Roundabout(")
            append("loginProperties=").append(state.loginProperties.loginPropertiesLogString())
            append(",accounts.size=").append(state.accounts.size)
            append(")")
        }
        is BouncerState2.Sloth -> buildString {
            append("Sloth(")
            append("params=").append(state.params.slothParamsLogString())
            append(", interactor=").append(state.interactor)
            append(")")
        }
        else -> {
            state.toString()
        }
    }
    return buildString {
        append("BouncerUiState.")
        append(StringUtils.freeze(stateString))
    }
}

/**
 * Client tokens use the same four-character edge masking as master tokens.
 */
fun ClientToken.clientTokenLogString(): String = maskMiddle(value, 4)

/**
 * Only the fully qualified runtime class name is returned, so no action payload reaches the log.
 */
internal fun BouncerAction.classNameOf(): String = javaClass.name

fun SlothParams.slothParamsLogString(): String = buildString {
    append("SlothParams(")
    // The variant is reported by the runtime class name of data, not by its contents.
    append("variant=").append(data.javaClass.name)
    append(", environment=").append(environment)
}
