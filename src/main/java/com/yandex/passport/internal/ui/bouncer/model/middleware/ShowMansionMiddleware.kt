/*
 * Decides how a ShowMansion action continues: either as a Fallback action carrying a
 * BouncerState2.Fallback built from the action's own data, or as a StartSloth action with
 * SlothParams. process keeps only ShowMansion actions, and reduce picks the branch through
 * canShowMansion, which consults the injected feature. The sloth branch combines the action's
 * login properties with the injected PassportProperties, the filter's primary environment and the
 * web settings.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.features.MviLoginFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.sloth.createSlothLoginProperties
import com.yandex.passport.internal.sloth.toCommonEnvironment
import com.yandex.passport.internal.sloth.fromWebAmProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import app.store.Middleware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class ShowMansionMiddleware(
    private val feature: MviLoginFeature,
    private val properties: PassportProperties
) : Middleware<BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        // Non-ShowMansion actions are dropped, and each ShowMansion maps to exactly one outgoing
        // action.
        return actions.filterIsInstance<BouncerAction.ShowMansion>().map { reduce(it) }
    }

    private fun reduce(action: BouncerAction.ShowMansion): BouncerAction {
        // Example: with the feature enabled, no selectedUid and a non-social or absent selected
        // account, canShowMansion returns false and the sloth branch runs. Turning the feature off
        // alone makes it return true.
        return if (canShowMansion(action)) {
            createMansionState(action)
        } else {
            createSlothState(action)
        }
    }

    private fun createMansionState(action: BouncerAction.ShowMansion): BouncerAction {
        // Experiments are frozen here as an empty map with both flags false rather than taken from
        // the action.
        val fallbackState = BouncerState2.Fallback(
            properties = action.properties,
            frozenExperiments = FrozenExperiments(emptyMap(), false, false),
            canGoBack = action.canGoBack,
            masterAccounts = action.masterAccounts,
            selectedAccount = action.selectedAccount,
            isAccountChangeAllowed = action.isAccountChangeAllowed,
            isRelogin = action.isRelogin,
        )
        return BouncerAction.Fallback(fallbackState)
    }

    private fun createSlothState(action: BouncerAction.ShowMansion): BouncerAction {
        val slothParams = SlothParams(
            data = createSlothLoginParams(action),
            environment = action.properties.filter.primaryEnvironment.toCommonEnvironment(),
            settings = action.properties.webAmProperties.fromWebAmProperties()
        )

        return BouncerAction.StartSloth(slothParams)
    }

    /**
     * The branches are checked in order and the first match wins. Bind-phone properties take
     * precedence over registration properties, then the default-login flag, then selectedUid, then
     * isPassportLogin, and PlainLoginParams catches everything else. Every branch builds
     * slothLoginProperties from the injected PassportProperties plus the action's login
     * properties.
     */
    private fun createSlothLoginParams(action: BouncerAction.ShowMansion): SlothLoginParams {
        val loginProperties = action.properties

        return if (loginProperties.bindPhoneProperties != null) {
            SlothLoginParams.StateWithAccount(
                uid = loginProperties.bindPhoneProperties!!.uid,
                phoneNumber = loginProperties.bindPhoneProperties!!.phoneNumber,
                isPhoneEditable = loginProperties.bindPhoneProperties!!.isConfirmed,
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        } else if (loginProperties.registrationProperties != null) {
            SlothLoginParams.EmailRegistrationParams(
                phoneNumber = loginProperties.registrationProperties!!.phoneNumber,
                email = loginProperties.registrationProperties!!.email,
                firstName = loginProperties.registrationProperties!!.firstName,
                lastName = loginProperties.registrationProperties!!.lastName,
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        } else if (loginProperties.isDefaultLogin) {
            SlothLoginParams.DefaultLoginParams(
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        } else if (loginProperties.selectedUid != null) {
            // The login hint prefers the selected account's login. It falls back to the
            // properties' loginHint when no account is selected or its login is null.
            SlothLoginParams.SocialLoginParams(
                loginHint = action.selectedAccount?.login ?: loginProperties.loginHint,
                uid = loginProperties.selectedUid!!,
                isAccountChangeAllowed = action.isAccountChangeAllowed,
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        } else if (loginProperties.loginSettings.isPassportLogin) {
            SlothLoginParams.PassportLoginParams(
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        } else {
            // Reached when no earlier branch matches, and only loginHint is carried over.
            SlothLoginParams.PlainLoginParams(
                loginHint = loginProperties.loginHint,
                slothLoginProperties = createSlothLoginProperties(properties, loginProperties)
            )
        }
    }

    // The sloth flow is used only when the feature is enabled, no uid is preselected
    // and the selected account is not a social one.
    private fun canShowMansion(action: BouncerAction.ShowMansion): Boolean {
        // A null selectedAccount gives a null accountInfo, which is not SOCIAL, so an absent
        // account does not by itself block the sloth flow.
        return !(feature.isEnabledFor(action.properties) && action.properties.selectedUid == null
                && action.selectedAccount?.accountInfo != AccountType.SOCIAL)
    }
}
