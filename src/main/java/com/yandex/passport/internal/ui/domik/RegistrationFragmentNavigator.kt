/*
 * Builds BackStackItem requests for the registration and account-recovery screens and posts them
 * to commonViewModel.showFragmentEvent. It also decides which step follows an account-suggestion
 * lookup. These decisions combine the track's origin and isSimplifiedRegistration, the flows
 * listed in AccountSuggestResult.registrationFlows, and whether properties.filter includes
 * AccountType.LITE. They also use feature flags resolved through flagRepository.
 * handleAccountSuggestions either calls back for sign-in, shows the suggestions screen or falls
 * through to routeRegistrationWithoutSuggestions. isAccountSuggestionNeeded checks similar
 * conditions on its own, without posting anything.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.interaction.RegistrationInteraction
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.BackStackItem
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.LOGIN_RESTORE
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.NEOPHONISH_RESTORE
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.REGISTRATION
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.TURBO_AUTH_AUTH
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin.TURBO_AUTH_REG
import com.yandex.passport.internal.ui.domik.accountnotfound.AccountNotFoundFragment
import com.yandex.passport.internal.ui.domik.call.CallConfirmFragment
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginFragment
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountFragment
import com.yandex.passport.internal.ui.domik.neophonishlegal.NeoPhonishLegalFragment
import com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationFragment
import com.yandex.passport.internal.ui.domik.sms.SmsFragment
import com.yandex.passport.internal.ui.domik.sms.neophonishauth.NeoPhonishAuthSmsFragment
import com.yandex.passport.internal.ui.domik.suggestions.AccountSuggestionsFragment
import com.yandex.passport.internal.ui.domik.username.UsernameInputFragment

internal class RegistrationFragmentNavigator(
    private val commonViewModel: CommonViewModel,
    private val flagRepository: CompositeFlagResolver
) {

    /**
     * The back-stack flag is always true; showCallConfirm may add a parent afterwards.
     */
    private fun createCallConfirmRequest(
        regTrack: RegTrack,
        result: PhoneConfirmationResult
    ): BackStackItem {
        return BackStackItem(
            { CallConfirmFragment.newInstance(regTrack, result) },
            CallConfirmFragment.FRAGMENT_TAG,
            true,
        )
    }

    private fun createChooseLoginRequest(regTrack: RegTrack): BackStackItem {
        return BackStackItem(
            { ChooseLoginFragment.newInstance(regTrack) },
            ChooseLoginFragment.FRAGMENT_TAG,
            true
        )
    }

    /**
     * movingToNextRegStep is used directly as the back-stack flag, and showUsernameInput defaults
     * it to true.
     */
    private fun createUsernameRequest(
        regTrack: RegTrack,
        movingToNextRegStep: Boolean
    ): BackStackItem {
        return BackStackItem(
            { UsernameInputFragment.newInstance(regTrack) },
            UsernameInputFragment.FRAGMENT_TAG,
            movingToNextRegStep
        )
    }


    /**
     * Uses the DIALOG animation and takes its tag from SmsFragment.getFragmentTag() rather than a
     * constant.
     */
    private fun createSmsRequest(
        regTrack: RegTrack,
        result: PhoneConfirmationResult,
        movingToNextRegStep: Boolean
    ): BackStackItem {
        return BackStackItem(
            { SmsFragment.newInstance(regTrack, result) },
            SmsFragment.getFragmentTag(),
            movingToNextRegStep,
            BackStackItem.Animation2.DIALOG
        )
    }

    /**
     * The lite screen takes an AuthTrack rather than the RegTrack, so one is created from the
     * registration properties with AuthMethod.LITE and the registration's trackId.
     */
    private fun createLiteRegistrationRequest(regTrack: RegTrack): BackStackItem {
        val authTrack = AuthTrack.create(regTrack.properties)
            .withAuthMethod(AuthMethod.LITE)
            .withTrackId(regTrack.trackId)

        return BackStackItem(
            { LiteRegistrationAccountFragment.newInstance(authTrack) },
            LiteRegistrationAccountFragment.FRAGMENT_TAG,
            true
        )
    }

    /**
     * The legal screen is the one registration item built with false as its back-stack flag.
     */
    private fun createNeoPhonishLegalRequest(regTrack: RegTrack): BackStackItem {
        return BackStackItem(
            { NeoPhonishLegalFragment.newInstance(regTrack) },
            NeoPhonishLegalFragment.FRAGMENT_TAG,
            false
        )
    }

    private fun createPasswordCreationRequest(regTrack: RegTrack): BackStackItem {
        return BackStackItem(
            { PasswordCreationFragment.newInstance(regTrack) },
            PasswordCreationFragment.fragmentTag,
            true,
        )
    }

    /**
     * Login choice wins whenever the flag is on or registration is not simplified. Example: flag
     * off and isSimplifiedRegistration true gives PasswordCreationFragment, while flag off and
     * false gives ChooseLoginFragment.
     */
    private fun createRegistrationNextRequest(regTrack: RegTrack): BackStackItem {
        return if (flagRepository.resolve(FeatureFlags.registrationLoginCreation) || !regTrack.isSimplifiedRegistration) {
            createChooseLoginRequest(regTrack)
        } else {
            createPasswordCreationRequest(regTrack)
        }
    }

    private fun createAccountSuggestionsRequest(
        regTrack: RegTrack,
        suggestedAccounts: AccountSuggestResult,
        movingToNextRegStep: Boolean
    ): BackStackItem {
        return BackStackItem(
            { AccountSuggestionsFragment.newInstance(regTrack, suggestedAccounts) },
            AccountSuggestionsFragment.FRAGMENT_TAG,
            movingToNextRegStep
        )
    }

    fun showUsernameInput(regTrack: RegTrack, movingToNextRegStep: Boolean = true) {
        val request = createUsernameRequest(regTrack, movingToNextRegStep)
        commonViewModel.showFragmentEvent.postValue(request)
    }

    fun showSms(
        regTrack: RegTrack,
        result: PhoneConfirmationResult,
        movingToNextRegStep: Boolean
    ) {
        commonViewModel.showFragmentEvent.postValue(
            createSmsRequest(
                regTrack = regTrack,
                result = result,
                movingToNextRegStep = movingToNextRegStep
            )
        )
    }

    /**
     * With syntheticBack true, a pop-back item from BackStackItem.createPopBack() is set as
     * parent. With the default false, the item is posted with no parent.
     */
    fun showCallConfirm(regTrack: RegTrack, result: PhoneConfirmationResult, syntheticBack: Boolean = false) {
        createCallConfirmRequest(regTrack = regTrack, result = result)
            .apply {
                if (syntheticBack) {
                    setParent(BackStackItem.createPopBack())
                }
            }
            .let {
                commonViewModel.showFragmentEvent.postValue(it)
            }
    }

    fun showLiteRegistration(regTrack: RegTrack) {
        commonViewModel.showFragmentEvent.postValue(createLiteRegistrationRequest(regTrack = regTrack))
    }

    fun handleAccountSuggestions(
        regTrack: RegTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegistrationInteraction,
        onAuthRequired: (RegTrack, String) -> Unit,
        regNotAllowedCallback: () -> Unit,
        movingToNextRegStep: Boolean = true
    ) {
        // Every RegOrigin value imported here appears in one branch below. Each branch either
        // calls onAuthRequired, posts a suggestions item or delegates routing.
        when (regTrack.origin) {
            REGISTRATION,
            REGISTRATION_ACCOUNT_NOT_FOUND,
            TURBO_AUTH_REG,
            TURBO_AUTH_AUTH -> {
                // The size check runs before accounts[0] is read, so an empty list never reaches
                // the index. A single account that can authorize skips the suggestions screen and
                // posts nothing. Example: two accounts, even if the first can authorize, show the
                // suggestions screen.
                if (accountSuggestions.accounts.size == 1 && accountSuggestions.accounts[0].canAuthorize) {
                    onAuthRequired(regTrack, accountSuggestions.accounts[0].login)
                } else if (accountSuggestions.accounts.isNotEmpty()) {
                    val request = createAccountSuggestionsRequest(
                        regTrack,
                        accountSuggestions,
                        movingToNextRegStep
                    )
                    commonViewModel.showFragmentEvent.postValue(request)
                } else {
                    // No accounts at all means registration continues by the flows the response
                    // offers.
                    routeRegistrationWithoutSuggestions(
                        regTrack,
                        accountSuggestions,
                        registerNeoPhonishInteraction,
                        regNotAllowedCallback
                    )
                }
            }
            // Login recovery always shows the suggestions screen with a true back-stack flag, even
            // for an empty or single-account list, and ignores movingToNextRegStep.
            LOGIN_RESTORE -> {
                val request = createAccountSuggestionsRequest(regTrack, accountSuggestions, true)
                commonViewModel.showFragmentEvent.postValue(request)
            }
            // Differs from the registration branch in that an empty list still shows the
            // suggestions screen instead of routing to registration.
            NEOPHONISH_RESTORE, NEOPHONISH_RESTORE_PASSWORD  -> {
                if (accountSuggestions.accounts.size == 1 && accountSuggestions.accounts[0].canAuthorize) {
                    onAuthRequired(regTrack, accountSuggestions.accounts[0].login)
                } else {
                    val request = createAccountSuggestionsRequest(regTrack, accountSuggestions, true)
                    commonViewModel.showFragmentEvent.postValue(request)
                }
            }
        }
    }

    /**
     * Continues registration without account suggestions: neo-phonish registration when it is allowed,
     * otherwise portal registration, otherwise reports that registration is not allowed.
     */
    fun routeRegistrationWithoutSuggestions(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestResult,
        registerNeoPhonishInteraction: RegistrationInteraction,
        regNotAllowedCallback: () -> Unit
    ) {
        val portal = accountSuggestions.registrationFlows
            .contains(AccountSuggestResult.RegistrationFlow.PORTAL)
        val neoPhonish = accountSuggestions.registrationFlows
            .contains(AccountSuggestResult.RegistrationFlow.NEO_PHONISH)
        val isTurboAuth = currentTrack.origin.isTurboAuth
        // A turbo-auth origin counts as if the neo-phonish flag were on.
        val canReachNeoFlags: Boolean =
            flagRepository.resolve(FeatureFlags.turnNeophonishRegOn) || isTurboAuth
        val hasLite = currentTrack.properties.filter.includes(AccountType.LITE)
        // All three conditions must hold. Example: NEO_PHONISH offered, flag off, turbo origin and
        // a filter that includes LITE takes this branch. Without the turbo origin it falls to the
        // PORTAL check.
        if (neoPhonish && canReachNeoFlags && hasLite) {
            // Simplified registration registers at once through the interaction without posting a
            // screen; otherwise the legal screen is posted first.
            if (currentTrack.isSimplifiedRegistration) {
                registerNeoPhonishInteraction.register(currentTrack)
            } else {
                commonViewModel.showFragmentEvent.postValue(createNeoPhonishLegalRequest(currentTrack))
            }
        } else if (portal) {
            commonViewModel.showFragmentEvent.postValue(createRegistrationNextRequest(currentTrack))
        } else {
            // Reached when neo-phonish conditions fail and PORTAL is not offered; nothing is
            // posted here.
            regNotAllowedCallback()
        }
    }

    /**
     * Built inline with a true back-stack flag.
     */
    fun showNeoPhonishAuthSms(
        track: RegTrack,
        result: PhoneConfirmationResult
    ) {
        commonViewModel.showFragmentEvent.postValue(
            BackStackItem(
                {
                    NeoPhonishAuthSmsFragment.newInstance(track, result)
                },
                NeoPhonishAuthSmsFragment.FRAGMENT_TAG,
                true,
            )
        )
    }

    /**
     * The caller may keep this screen off the back stack; the flag defaults to true.
     */
    fun showAccountNotFound(regTrack: RegTrack, addToBackStack: Boolean = true) {
        commonViewModel.showFragmentEvent.postValue(
            BackStackItem(
                { AccountNotFoundFragment.newInstance(regTrack) },
                NeoPhonishAuthSmsFragment.FRAGMENT_TAG,
                addToBackStack
            )
        )
    }

    fun showChoosePassword(regTrack: RegTrack) {
        commonViewModel.showFragmentEvent.postValue(BackStackItem(
            { ChoosePasswordFragment.newInstance(regTrack) },
            ChoosePasswordFragment.FRAGMENT_TAG,
            true
        ))
    }

    /**
     * Returns false for any turbo-auth origin, whatever flows are offered. Otherwise it returns
     * true when PORTAL is offered, or when NEO_PHONISH is offered with the flag on and LITE
     * allowed. Unlike routing, here only the flag counts toward the neo-phonish condition.
     */
    fun isAccountSuggestionNeeded(
        currentTrack: RegTrack,
        accountSuggestions: AccountSuggestResult
    ): Boolean {
        val portal = accountSuggestions.registrationFlows
            .contains(AccountSuggestResult.RegistrationFlow.PORTAL)
        val neoPhonish = accountSuggestions.registrationFlows
            .contains(AccountSuggestResult.RegistrationFlow.NEO_PHONISH)
        val canReachNeoFlags: Boolean =
            flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)
        val hasLite = currentTrack.properties.filter.includes(AccountType.LITE)

        return if (currentTrack.origin.isTurboAuth) {
            false
        } else (neoPhonish && canReachNeoFlags && hasLite) || portal
    }

}
