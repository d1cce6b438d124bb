/*
 * Picks the next screen or final outcome of the sign-in flow and hands it to the shared view
 * model. Entry points such as processLoginArguments, routeMasterAccount and the on...Result and
 * on...Success callbacks choose a branch from the login properties, the account and feature flags.
 * They then build a track (AuthTrack, RegTrack, LiteTrack, BindPhoneTrack or
 * SocialRegistrationTrack) and post a BackStackItem whose lambda creates the fragment later.
 * Finished results run through routeAuthResult, then the smart lock step, then the phone-binding
 * step, and finally deliverResult, which posts to resultData or opens the browser-auth screen.
 * When isSlothEnabled holds and the caller allows it, many native screens give way to one web
 * screen fed the same track.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair

import androidx.fragment.app.Fragment

import com.yandex.passport.api.LoginAction
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.toSocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.MviLoginFeature
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.BrowserAuthFlagValue
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.isEnabledForProvider
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.bind_phone.phone_number.BindPhoneNumberFragment
import com.yandex.passport.internal.ui.bind_phone.sms.BindPhoneSmsFragment
import com.yandex.passport.internal.ui.browser.BrowserIntents
import com.yandex.passport.internal.ui.domik.card.AuthQrFragment
import com.yandex.passport.internal.ui.domik.card.WebCardData
import com.yandex.passport.internal.ui.domik.card.WebUrlPushFragment
import com.yandex.passport.internal.ui.domik.extaction.ExternalActionFragment
import com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountAppLinkLandingFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountIntroFragment
import com.yandex.passport.internal.ui.domik.native_to_browser.NativeToBrowserAuthFragment
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberFragment
import com.yandex.passport.internal.ui.domik.relogin.ReloginFragment
import com.yandex.passport.internal.ui.domik.samlsso.SamlSsoAuthFragment
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorFragment
import com.yandex.passport.internal.ui.domik.social.SocialLoginChecker
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.social.start.SocialRegStartFragment
import com.yandex.passport.internal.ui.domik.turbo.TurboAuthFragment
import com.yandex.passport.internal.ui.domik.webam.DomikWebAmFragment
import com.yandex.passport.internal.ui.domik.webam.WebAmAvailability
import com.yandex.passport.internal.ui.domik.webam.upgrade.AccountUpgradeFragment
import com.yandex.passport.internal.ui.social.SocialFragment
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.entities.UserCredentials as Credentials
import com.yandex.passport.internal.account.MasterAccount.MasterAccountBundler
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.ui.base.BackStackItem

import app.log.LogLevel2
import app.log.Logger2
import app.log.Logs

/**
 * Every dependency is a read-only val, so the router keeps no mutable state and all output goes
 * through commonViewModel events. The masterAccounts field is read by selectAccountForUid; methods
 * that take a masterAccounts parameter use that list instead.
 */
class DomikRouter internal constructor(
    private val context: Context,
    private val commonViewModel: CommonViewModel,
    private val flagRepository: CompositeFlagResolver,
    private val loginProperties: LoginProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val masterAccounts: MasterAccounts,
    private val eventReporter: PassportAnalyticsReporter,
    private val contextUtils: UiLanguageProvider,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val webAmUtils: WebAmAvailability,
    private val slothFeature: MviLoginFeature,
) {

    /**
     * Chooses the first screen from the launch arguments in strict priority: external auth
     * request, web card, return URL, preset social provider, turbo params, relogin, bundled
     * account, then the fallbacks in the last branch. statusCountEvent is inverted into
     * prependSlothFragment, so when it is true those branches use native fragments instead of the
     * web screen. For example, if both webCard and returnUrl are set, only the card is handled and
     * the URL is ignored.
     */
    internal fun processLoginArguments(
        loginArguments: Bundle,
        currentMasterAccount: MasterAccount?,
        masterAccounts: List<MasterAccount>,
        webCard: WebCardData?,
        returnUrl: String?,
        externalAuthRequest: DomikExternalAuthRequest?,
        statusCountEvent: Boolean,
    ) {
        // A missing key reads as false, so a plain launch is not treated as a relogin.
        val isRelogin = loginArguments.getBoolean(
            "is_relogin",
            false
        )
        // Null when the bundle holds no account. The relogin branch then passes null to
        // routeMasterAccount, which falls back to the login hint or the auth flow.
        val masterAccount =
            MasterAccountBundler.fromBundleOrNull(
                loginArguments
            )
        // Defaults to true, so switching accounts stays allowed unless the caller explicitly
        // stores false.
        val isAccountChangingAllowed =
            loginArguments.getBoolean(
                "is_account_changing_allowed",
                true
            )
        if (externalAuthRequest != null) {
            onExternalAuthRequest(externalAuthRequest)
        } else if (webCard != null) {
            handleWebCard(webCard, currentMasterAccount, masterAccounts)
        } else if (returnUrl != null) {
            showAccountUpgrade(returnUrl)
        } else if (loginProperties.socialProvider != null) {
            // Passes prependToBackStack false, so the social screen becomes the first screen
            // rather than stacking over another one.
            showSocialAuth(
                prependToBackStack = false,
                configuration = loginProperties.socialProvider!!.toSocialConfiguration(),
                reportAuthModalShow = true,
                preselectedMasterAccount = null
            )
        } else if (loginProperties.turboAuthParams?.phoneNumber != null || loginProperties.turboAuthParams?.email != null) {
            // A phone number or an email in the turbo params is enough to open the turbo screen.
            showBindPhoneSms(!statusCountEvent)
        } else if (isRelogin) {
            routeMasterAccount(
                masterAccount,
                isAccountChangingAllowed,
                prependToBackStack = false,
                prependSlothFragment = !statusCountEvent
            )
        } else if (masterAccount != null) {
            // A bundled account without the relogin flag counts as already chosen. It goes
            // straight into result routing as a CAROUSEL login, with no track.
            onResult(
                DomikResult.create(masterAccount, null, LoginAction.CAROUSEL)
            )
        } else {
            // If the last account's uid matches a known account, the social registration phone
            // screen opens for it. An unknown uid starts the auth flow.
            // LoginProperties carries no last account, lite credentials or auto-login switch (no
            // setting in the tree gives them).
            val requestedUid: Uid? = null
            val liteCredentials: Credentials? = null
            val isAutoLoginEnabled = false
            if (requestedUid != null) {
                val account = findAccountByUid(masterAccounts, requestedUid)
                if (account != null) {
                    showSocialRegPhoneNumber(account, false, LoginAction.EMPTY, null)
                } else {
                    startAuthFlow(prependToBackStack = false, prependSlothFragment = !statusCountEvent)
                }
            } else if (loginProperties.bindPhoneProperties != null) {
                // The bind-phone uid must match an account in the passed list. Otherwise the user
                // starts a fresh sign-in.
                val bindPhoneProperties: BindPhoneProperties = loginProperties.bindPhoneProperties!!
                val uid = bindPhoneProperties.uid
                val account: MasterAccount? = findAccountByUid(masterAccounts, uid)
                if (account == null) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel2.DEBUG, null, "Account with uid $uid not found")
                    }
                    startAuthFlow(
                        prependToBackStack = false,
                        prependSlothFragment = !statusCountEvent
                    )
                } else {
                    // The result carries the EMPTY login action because no sign-in happened here.
                    // needToPostpone is false, so binding is not deferred.
                    showBindPhone(
                        loginProperties = loginProperties,
                        prependToBackStack = false,
                        result = DomikResult.create(account, null, LoginAction.EMPTY),
                        needToPostpone = false,
                        prependSlothFragment = !statusCountEvent
                    )
                }
            } else if (loginProperties.isPhoneBindingRequired) {
                // prependSlothFragment is fixed to true here and does not follow statusCountEvent
                // the way the neighbouring branches do.
                showRegistrationPhoneNumber(false, prependSlothFragment = true)
            } else if (liteCredentials != null) {
                showIdentifierForCredentials(
                    false,
                    liteCredentials
                )
            } else if (!loginProperties.isRegistrationForbidden && isAutoLoginEnabled && !masterAccounts.isEmpty()) {
                showAccountSelector(masterAccounts, false)
            } else {
                startAuthFlow(
                    prependToBackStack = false,
                    prependSlothFragment = !statusCountEvent
                )
            }
        }
    }

    /**
     * Shows the selector over every stored account except the one with this uid; a null uid keeps
     * them all. Example: with accounts A and B and A's uid, the selector lists only B. If A were
     * the only account, the list would be empty and the auth flow would start instead.
     */
    public fun selectAccountForUid(uid: Uid?) {
        val accountsWithoutUid: MutableList<MasterAccount> = ArrayList<MasterAccount>()
        for (account in masterAccounts) {
            if (uid == null || uid != account.uid) {
                accountsWithoutUid.add(account)
            }
        }
        if (accountsWithoutUid.isEmpty()) {
            // prependSlothFragment false keeps the native login screen even when the web screen is
            // available. Registration properties still send the user to the phone screen.
            startAuthFlow(prependToBackStack = true, prependSlothFragment = false)
        } else {
            showAccountSelector(accountsWithoutUid, true)
        }
    }

    /**
     * Registration properties always win and open the phone number screen. Otherwise the web
     * screen is used only when the caller permits it and isSlothEnabled holds; in every other case
     * the native identifier screen is shown.
     */
    public fun startAuthFlow(prependToBackStack: Boolean, prependSlothFragment: Boolean = true) {
        if (loginProperties.isRegistration) {
            showRegistrationPhoneNumber(prependToBackStack, prependSlothFragment)
        } else if (prependSlothFragment && isSlothEnabled()) {
            showWebAmFragment(
                AuthTrack.create(loginProperties),
                prependToBackStack
            )
        } else {
            showDefaultLogin(prependToBackStack)
        }
    }

    /**
     * Chooses how to sign in to a known account again, checking in order: social provider, account
     * type 6, a prefilled login, account type 10, and finally a fresh auth flow.
     * startFromAutoLogin and prependSlothFragment are passed through to the chosen screen.
     * Example: a non-team, non-social account of another type with a login set opens relogin with
     * that login, which cannot be edited.
     */
    public fun routeMasterAccount(
        masterAccount: MasterAccount?,
        isAccountChangingAllowed: Boolean,
        prependToBackStack: Boolean,
        startFromAutoLogin: Boolean = true,
        prependSlothFragment: Boolean = true,
    ) {
        // With no account, a non-empty loginHint opens relogin for that hint with isCheckLogin
        // false. An empty or null hint starts a fresh auth flow.
        if (masterAccount == null) {
            val hint = loginProperties.loginHint
            if (!TextUtils.isEmpty(hint)) {
                showRelogin(
                    hint!!,
                    null,
                    isAccountChangingAllowed,
                    startFromAutoLogin,
                    false,
                    prependToBackStack,
                    prependSlothFragment,
                )
            } else {
                startAuthFlow(prependToBackStack, prependSlothFragment)
            }
        } else if (masterAccount is ModernAccount) {
            val account = masterAccount
            var login: String?
            var editLogin: Boolean
            // Only accounts outside the team environment get their login prefilled, and for them
            // editLogin stays false. Team accounts leave login null and fall through to the later
            // checks.
            if (!account.uid.environment.isTeam) {
                login = account.login
                editLogin = false
            } else if (account.isSocial) {
                // An account keeps no password or social token, so those read as null here.
                val password: CharSequence? = null
                if (password.isNullOrEmpty()) {
                    login = null
                    editLogin = true
                } else {
                    login = null
                    editLogin = false
                }
            } else {
                login = null
                editLogin = false
            }
            // A non-null configuration comes first and sends the account back to its social
            // provider, before any login-based check.
            val socialConfig = SocialConfiguration.Companion.fromMasterAccount(masterAccount)
            if (socialConfig != null) {
                showSocialAuth(
                    prependToBackStack = prependToBackStack,
                    configuration = socialConfig,
                    reportAuthModalShow = true,
                    preselectedMasterAccount = masterAccount
                )
            } else if (account.accountType == 6) {
                startAuthFlow(prependToBackStack, prependSlothFragment)
            } else if (login != null) {
                showRelogin(
                    login,
                    masterAccount,
                    isAccountChangingAllowed,
                    startFromAutoLogin,
                    editLogin,
                    prependToBackStack,
                    prependSlothFragment,
                )
            } else if (account.accountType == 10) {
                // The registration screen is posted with prependToBackStack false, whatever the
                // caller asked for.
                showRegistrationForAccount(masterAccount, false, prependSlothFragment)
            } else {
                startAuthFlow(prependToBackStack, prependSlothFragment)
            }
        } else {
            // Any account that is not a ModernAccount falls back to the auth flow (no analytics
            // event in the tree names this case, so nothing is reported).
            startAuthFlow(prependToBackStack, prependSlothFragment)
        }
    }

    /**
     * Both branches build the same AuthTrack from the login, the check flag, the account and the
     * auto-login flag. The web branch builds it immediately; the native branch builds it inside
     * the fragment factory. Only the web branch passes isAccountChangingAllowed on to
     * showWebAmFragment.
     */
    public fun showRelogin(
        login: String,
        masterAccount: MasterAccount?,
        isAccountChangingAllowed: Boolean,
        startFromAutoLogin: Boolean,
        isCheckLogin: Boolean,
        prependToBackStack: Boolean,
        prependSlothFragment: Boolean,
    ) {
        if (prependSlothFragment && isSlothEnabled()) {
            val authTrack = AuthTrack.create(loginProperties)
                .withLogin(login, isCheckLogin)
                .withMasterAccount(masterAccount)
                .withAutoLogin(startFromAutoLogin)
            showWebAmFragment(authTrack, prependToBackStack, isAccountChangingAllowed)
        } else {
            // The lambda runs when the event's consumer creates the fragment, so the fragment and
            // its track are built at display time, not when the event is posted.
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    lambda@{ createReloginFragment(login, isCheckLogin, masterAccount, startFromAutoLogin, isAccountChangingAllowed) },
                    ReloginFragment.FRAGMENT_TAG,
                    prependToBackStack
                )
            )
        }
    }

    public fun showDefaultLogin(prependToBackStack: Boolean) {
        // A phonish-only filter means there is no identifier to type, so the native registration
        // phone screen is shown instead.
        if (loginProperties.filter.onlyPhonish) {
            showRegistrationPhoneNumber(prependToBackStack, prependSlothFragment = false)
        } else {
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    {
                        IdentifierFragment.newInstance(
                            AuthTrack.create(loginProperties),
                            null
                        )
                    },
                    IdentifierFragment.FRAGMENT_TAG,
                    prependToBackStack
                )
            )
        }
    }

    private fun showIdentifierForCredentials(
        prependToBackStack: Boolean,
        credentials: Credentials,
    ) {
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                {
                    IdentifierFragment.newInstance(
                        AuthTrack.create(loginProperties)
                            .withLogin(credentials.login)
                            .withPassword(credentials.password),
                        null
                    )
                },
                IdentifierFragment.FRAGMENT_TAG,
                prependToBackStack
            )
        )
    }

    /**
     * Both branches turn the auth track into a LiteTrack marked for registration; only the
     * destination differs. There is no prependSlothFragment parameter here, so isSlothEnabled
     * alone decides.
     */
    private fun showLiteAccountIntro(authTrack: AuthTrack, prependToBackStack: Boolean) {
        if (isSlothEnabled()) {
            val liteTrack = LiteTrack.fromAuthTrack(authTrack).withRegistration(true)
            showWebAmFragment(
                liteTrack,
                prependToBackStack
            )
        } else {
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    { LiteAccountIntroFragment.newInstance(LiteTrack.fromAuthTrack(authTrack).withRegistration(true)) },
                    LiteAccountIntroFragment.FRAGMENT_TAG,
                    prependToBackStack
                )
            )
        }
    }

    /**
     * Shared by the registration paths. It receives a ready RegTrack and only decides between the
     * web screen and the native PhoneNumberFragment.
     */
    private fun showPhoneNumberScreen(
        regTrack: RegTrack,
        prependToBackStack: Boolean,
        prependSlothFragment: Boolean,
    ) {
        if (prependSlothFragment && isSlothEnabled()) {
            showWebAmFragment(regTrack, prependToBackStack)
        } else {
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    { createPhoneNumberFragment(regTrack) },
                    PhoneNumberFragment.FRAGMENT_TAG,
                    prependToBackStack
                )
            )
        }
    }

    private fun showRegistrationPhoneNumber(
        prependToBackStack: Boolean,
        prependSlothFragment: Boolean,
    ) {
        // Starts from a fresh AuthTrack with the REGISTRATION origin, so no earlier login or track
        // id is carried in.
        showPhoneNumberScreen(
            RegTrack.fromAuthTrack(
                AuthTrack.create(loginProperties),
                RegTrack.RegOrigin.REGISTRATION
            ),
            prependToBackStack,
            prependSlothFragment
        )
    }

    private fun showRegistrationForAccount(masterAccount: MasterAccount, prependToBackStack: Boolean, prependSlothFragment: Boolean) {
        // Unlike showRegistrationPhoneNumber, the track is built directly from the properties and
        // carries the existing account and its name.
        showPhoneNumberScreen(
            RegTrack.create(
                loginProperties,
                RegTrack.RegOrigin.REGISTRATION
            ).withAccountName(masterAccount.accountName).withMasterAccount(masterAccount),
            prependToBackStack = prependToBackStack,
            prependSlothFragment,
        )
    }

    /**
     * Always stacks the next screen onto the back stack.
     */
    public fun onAuthFinished(authTrack: AuthTrack?, result: DomikResult) {
        onAuthSuccess(authTrack, result, true)
    }

    public fun resumeBindPhoneFlow(track: BindPhoneTrack) {
        // Goes back into account routing for the bind-phone result's account. It disallows account
        // switching, places the screen at the root and forces native screens.
        routeMasterAccount(
            track.domikResult.masterAccount,
            isAccountChangingAllowed = false,
            prependToBackStack = false,
            prependSlothFragment = false,
        )
    }

    internal fun handleWebCard(webCardData: WebCardData, masterAccount: MasterAccount?, masterAccounts: List<MasterAccount>) {
        // Any other WebCardData subtype matches neither branch, so nothing is posted.
        if (webCardData is WebCardData.WebUrlPushData) {
            val data: WebCardData.WebUrlPushData = webCardData
            showAuthCodeCard(data.uid, data.uri, data.requireWebAuth)
        } else if (webCardData is WebCardData.AuthQrCardData) {
            val data: WebCardData.AuthQrCardData = webCardData
            showAuthQrCard(data.uri, masterAccount, masterAccounts)
        }
    }

    /**
     * Closes the whole flow instead of showing the card in two cases: a required track_id is
     * missing, or the uid is no longer among the stored accounts. Example: requireWebAuth true
     * with a URI that has no track_id posts closeEvent and returns before the account lookup.
     */
    private fun showAuthCodeCard(uid: Uid, uri: Uri, requireWebAuth: Boolean) {
        var authTrack: AuthTrack = AuthTrack.create(loginProperties)
        if (requireWebAuth) {
            val trackId = uri.getQueryParameter("track_id")
            if (trackId == null) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, null, "missing track_id in auth url")
                }
                commonViewModel.closeEvent.postValue(Any())
                return
            }
            authTrack = authTrack.withTrackId(trackId)
        }
        // Accounts are read fresh from the retriever, not taken from a passed list, so an account
        // removed since the card was issued is caught here.
        val masterAccount: MasterAccount? = accountsRetriever.retrieveAccounts()
            .findByUid(uid)
        if (masterAccount == null) {
            if (Logs.isLoggingEnabled) {
                Logs.log("Attempt to show auth card for removed account")
            }
            commonViewModel.closeEvent.postValue(Any())
            return
        }
        // Posted with prependToBackStack false and no animation.
        commonViewModel.getShowFragmentEvent()
            .postValue(
                BackStackItem(
                    { createWebUrlPushFragment(authTrack, uid, uri) },
                    "ShowAuthCodeFragment",
                    false,
                    BackStackItem.Animation2.NONE
                )
            )
    }

    /**
     * Unlike the auth code card, a missing track_id only logs and returns. Nothing is shown and
     * the flow is not closed.
     */
    private fun showAuthQrCard(uri: Uri, masterAccount: MasterAccount?, masterAccounts: List<MasterAccount>) {
        val trackId = uri.getQueryParameter("track_id")
        if (trackId == null) {
            if (Logs.isLoggingEnabled) {
                Logs.log("missing track_id in auth url")
            }
            return
        }
        // The track id from the QR URI is put on the track before the fragment is created.
        val authTrack = AuthTrack.create(loginProperties).withTrackId(trackId)
        commonViewModel.getShowFragmentEvent()
            .postValue(
                BackStackItem(
                    { createAuthQrFragment(authTrack, masterAccount, uri) },
                    "AuthQrFragment",
                    false,
                    BackStackItem.Animation2.NONE
                )
            )
    }

    private fun showAccountUpgrade(url: String) {
        // The track id for this screen is parsed later, from the url's track_id query parameter,
        // when the fragment factory runs.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createAccountUpgradeFragment(url) },
                "AccountUpgradeFragment",
                false
            )
        )
    }

    /**
     * Runs the phone-binding step only when the properties ask for it and the result does not
     * already list BIND_PHONE as skipped. The bind properties are copied with the uid replaced by
     * the signed-in account's uid, so binding targets that account. A relogin track postpones the
     * binding. Any other result goes to deliverResult, with isRelogin passed as the
     * native-to-browser request flag.
     */
    private fun handleBindPhoneResult(result: DomikResult, track: AuthTrack?, prependToBackStack: Boolean) {
        val optionalProperties: BindPhoneProperties? = loginProperties.bindPhoneProperties
        // A null track counts as not a relogin.
        val isRelogin = track != null && track.isRelogin()
        val isBindPhoneFlowFinished = result.skipFinishRegistrationActivities.contains(RegistrationFlow.BIND_PHONE)
        if (optionalProperties != null && !isBindPhoneFlowFinished) {
            showBindPhone(
                loginProperties = LoginProperties.LoginPropertiesBuilder(loginProperties)
                    .withBindPhoneProperties(
                        BindPhoneProperties.BindPhonePropertiesBuilder(optionalProperties)
                            .withUid(result.masterAccount.uid)
                            .build()
                    )
                    .build(),
                prependToBackStack = prependToBackStack,
                result = result,
                needToPostpone = isRelogin,
                prependSlothFragment = false,
            )
        } else {
            deliverResult(track, result, isRelogin)
        }
    }

    public fun onAuthSuccess(track: AuthTrack?, result: DomikResult, prependToBackStack: Boolean) {
        if (track != null) {
            // When the track and this value are both non-null, the value is reported as an auth
            // success before routing; otherwise nothing is reported.
            val pushTokenRequest = track.unsubscribeMailing
            if (pushTokenRequest != null) {
                statefulReporter.reportAuthSuccess(pushTokenRequest)
            }
        }
        routeAuthResult(result, track, prependToBackStack)
    }

    /**
     * The single path to the web screen. Every track type reaches it as a BaseTrack.
     * isAccountChangingAllowed defaults to false; only showRelogin passes its own value.
     */
    private fun showWebAmFragment(
        track: BaseTrack,
        prependToBackStack: Boolean,
        isAccountChangingAllowed: Boolean = false,
    ) {
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createDomikWebAmFragment(track, isAccountChangingAllowed) },
                DomikWebAmFragment.getFragmentTag(),
                prependToBackStack
            )
        )
    }

    public fun onLiteAuthSuccess(
        liteTrack: LiteTrack,
        result: DomikResult,
        isEmailLiteAccount: Boolean,
        prependToBackStack: Boolean = true,
    ) {
        // Reports success before routing, so the report is made even if routing shows more
        // screens.
        statefulReporter.reportLiteAuthSuccess(isEmailLiteAccount)
        routeAuthResult(result, liteTrack, prependToBackStack)
    }

    public fun onAuthResultWithTrack(domikResult: DomikResult, track: AuthTrack?) {
        // Skips routeAuthResult's lite, social and smart lock steps and goes straight to the
        // phone-binding step, stacked.
        handleBindPhoneResult(domikResult, track, prependToBackStack = true)
    }

    public fun onSocialRegistrationResume(currentTrack: SocialRegistrationTrack) {
        // The social registration track is converted to an AuthTrack so the binding step can read
        // its relogin state.
        handleBindPhoneResult(
            currentTrack.domikResult,
            currentTrack.toAuthTrack(),
            prependToBackStack = true
        )
    }

    /** The bound account's token no longer works: it signs in again (its account only). */
    public fun routeRelogin(bindPhoneTrack: BindPhoneTrack) {
        // Uses the routeMasterAccount defaults: the screen starts from auto-login and the web
        // screen may be used.
        routeMasterAccount(bindPhoneTrack.masterAccount, isAccountChangingAllowed = false, prependToBackStack = false)
    }

    public fun onBindPhoneSuccess(bindPhoneTrack: BindPhoneTrack) {
        // checkNotNull throws IllegalStateException when the track has no phone number, so this
        // must only be called after a phone is confirmed. The track's own native-to-browser flag
        // decides whether the browser checkbox screen may follow.
        deliverResult(
            bindPhoneTrack,
            PhoneBoundedDomikResult(
                bindPhoneTrack.domikResult,
                checkNotNull(bindPhoneTrack.phoneNumber)
            ),
            bindPhoneTrack.isNativeToBrowserAuthRequested
        )
    }

    public fun onSocialRegistrationResult(
        track: SocialRegistrationTrack,
        domikResult: DomikResult,
    ) {
        // Goes straight to the smart lock step, always stacked, bypassing routeAuthResult's lite
        // and social filters.
        handleSmartLockResult(domikResult, track, true)
    }

    public fun onAuthError(eventError: EventError) {
        // The error code is set on the view model first. Then the default login screen is posted
        // as the root, not stacked.
        commonViewModel.setErrorCode(eventError)
        showDefaultLogin(false)
    }

    public fun onReloginForbiddenWebAm() {
        commonViewModel.reloginWithForbiddenWebAm.postValue(true)
    }

    /**
     * The dialog variant is checked first and always opens the screen with the request flag false;
     * the checkbox variant passes the caller's flag. A null track skips both. Example: flag true,
     * UI language ru, experiment AS_CHECKBOX, no known browser and a non-null track open the
     * browser-auth screen with true. Anything else posts the result to resultData.
     */
    private fun deliverResult(baseTrack: BaseTrack?, result: DomikResult, nativeToBrowserAuthRequested: Boolean) {
        if (shouldShowBrowserDialog(result) && baseTrack != null) {
            showNativeToBrowserAuth(baseTrack, result, false)
        } else if (shouldShowBrowserCheckbox(nativeToBrowserAuthRequested) && baseTrack != null) {
            showNativeToBrowserAuth(baseTrack, result, nativeToBrowserAuthRequested)
        } else {
            commonViewModel.resultData.postValue(result)
        }
    }

    private fun showNativeToBrowserAuth(track: BaseTrack, result: DomikResult, nativeToBrowserAuthRequested: Boolean) {
        // Shown with the dialog animation and always stacked, so going back returns to the
        // previous screen.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createNativeToBrowserAuthFragment(track, result, nativeToBrowserAuthRequested) },
                NativeToBrowserAuthFragment.FRAGMENT_TAG,
                true,
                BackStackItem.Animation2.DIALOG
            )
        )
    }

    public fun onResult(domikResult: DomikResult) {
        // With no track, the smart lock step cannot save a track id, and routeAuthResult sees a
        // null track id.
        routeAuthResult(domikResult, null)
    }

    private fun onExternalAuthRequest(externalAuthRequest: DomikExternalAuthRequest) {
        // Social requests are stacked and report the modal show; SAML requests are posted as the
        // root screen.
        when (externalAuthRequest) {
            is DomikExternalAuthRequest.SamlSso -> showSamlSsoAuth(false, externalAuthRequest.authUrl)
            is DomikExternalAuthRequest.Social -> showSocialAuth(true, externalAuthRequest.configuration, true, null)
        }
    }

    /**
     * With a track id and a non-empty encrypted password, the result goes to smartLockSaveEvent
     * paired with the auth track, and the binding step is not run here. Otherwise the result is
     * wrapped with a null track id and continues to handleBindPhoneResult. A track that is not an
     * AuthTrack is passed on as null. Example: track id present, password set and OTP among the
     * methods give a saved result with a null track id.
     */
    private fun handleSmartLockResult(loginResult: DomikResult, baseTrack: BaseTrack?, prependToBackStack: Boolean) {
        val trackId = baseTrack?.trackId
        val authTrack = baseTrack as? AuthTrack
        // A null password counts as length 0, which sends the result down the binding path.
        if (trackId != null && (loginResult.masterAccount.encryptedPassword?.length ?: 0) > 0) {
            val authMethods: List<AuthMethod>? = authTrack?.authMethods
            // A null method list, or a track that is not an AuthTrack, counts as no OTP.
            val isOtpRequired = authMethods?.contains(AuthMethod.OTP) ?: false
            // The track id is not saved for accounts that sign in with a one-time password
            commonViewModel.smartLockSaveEvent.postValue(
                Pair(
                    SmartlockDomikResult(
                        loginResult,
                        if (isOtpRequired) null else trackId
                    ),
                    authTrack
                )
            )
        } else {
            handleBindPhoneResult(SmartlockDomikResult(loginResult, null), authTrack, prependToBackStack)
        }
    }

    public fun onRegistrationFinished(regTrack: RegTrack, domikResult: DomikResult) {
        // Reports first, then runs the full result routing with the registration track and stacks
        // the next screen.
        statefulReporter.reportAuthSuccess(regTrack.unsubscribeMailing)
        routeAuthResult(domikResult, regTrack)
    }

    public fun onRegistrationResultReady(regTrack: RegTrack, domikResult: DomikResult) {
        statefulReporter.reportAuthSuccess(regTrack.unsubscribeMailing)
        // Posts the result straight to resultData, skipping the lite, social, smart lock, binding
        // and browser-auth steps.
        commonViewModel.resultData.postValue(domikResult)
    }

    public fun onRegistrationSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        // Same as onRegistrationResult with the default, stacked back stack.
        onRegistrationResult(regTrack, domikResult)
    }

    public fun onDomikResult(domikResult: DomikResult) {
        // Routes with no track and stacks the next screen.
        routeResult(domikResult)
    }

    public fun onRegistrationResult(track: RegTrack, domikResult: DomikResult, prependToBackStack: Boolean = true) {
        statefulReporter.reportAuthSuccess(track.unsubscribeMailing)
        routeAuthResult(domikResult, track, prependToBackStack)
    }

    public fun routeResult(domikResult: DomikResult, prependToBackStack: Boolean = true) {
        routeAuthResult(domikResult, null, prependToBackStack)
    }

    public fun onSuggestedAccountSelected(
        regTrack: RegTrack,
        selectedSuggestedAccount: AccountSuggestResult.SuggestedAccount,
        instantAuthCallback: () -> Unit,
        authNotAllowedCallback: () -> Unit,
        fullAuthCallback: (RegTrack) -> Unit,
    ) {
        // A social suggestion with a provider code wins over both permission flags. After that
        // come instant auth, then full auth with the given track, and otherwise not allowed.
        // Exactly one callback or the social screen runs.
        val isInstantAuthAllowed = selectedSuggestedAccount.isInstantAuthAllowed()
        val isFullAuthAllowed = selectedSuggestedAccount.isFullAuthAllowed()
        if (selectedSuggestedAccount.isSocial() && selectedSuggestedAccount.getSocialProviderCode() != null) {
            // The !! after fromCode throws if the provider code maps to no configuration.
            showSocialAuth(
                true,
                SocialConfiguration.fromCode(selectedSuggestedAccount.getSocialProviderCode()!!)!!.toSocialConfiguration(),
                true,
                null
            )
        } else if (isInstantAuthAllowed) {
            instantAuthCallback()
        } else if (isFullAuthAllowed) {
            fullAuthCallback(regTrack)
        } else {
            authNotAllowedCallback()
        }
    }

    private fun showAccountSelector(masterAccountList: List<MasterAccount>, prependToBackStack: Boolean) {
        val accounts: List<MasterAccount> = masterAccountList
        // Uses setValue rather than the postValue used elsewhere, so it must run on the main
        // thread, and the event is set before this method returns.
        commonViewModel.getShowFragmentEvent().setValue(
            BackStackItem(
                { createAccountSelectorFragment(accounts) },
                AccountSelectorFragment.FRAGMENT_TAG,
                prependToBackStack
            )
        )
    }

    public fun showLiteIntro(authTrack: AuthTrack, prependToBackStack: Boolean = true) {
        // Stacks by default; the web or native choice is made in showLiteAccountIntro.
        showLiteAccountIntro(authTrack, prependToBackStack)
    }

    public fun showLiteAppLinkLanding(track: LiteTrack) {
        // Always stacked, and always native: there is no web-screen branch.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createLiteAppLinkLandingFragment(track) },
                LiteAccountAppLinkLandingFragment.FRAGMENT_TAG,
                true
            )
        )
    }

    public fun showRegistrationPhone(regTrack: RegTrack, prependToBackStack: Boolean = true) {
        // prependSlothFragment is fixed to false, so this always opens the native phone number
        // screen.
        showPhoneNumberScreen(regTrack, prependToBackStack, false)
    }

    /**
     * The web branch ignores turbo params and opens a plain AuthTrack. The native branch posts the
     * turbo fragment as a dialog that is not stacked.
     */
    private fun showBindPhoneSms(prependSlothFragment: Boolean) {
        if (prependSlothFragment && isSlothEnabled()) {
            showWebAmFragment(
                AuthTrack.create(loginProperties),
                false
            )
        } else {
            // Captured for the factory, which reads this router's loginProperties when the
            // fragment is created.
            val router = this
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    { createTurboAuthFragment(router) },
                    BindPhoneSmsFragment.FRAGMENT_TAG,
                    false,
                    BackStackItem.Animation2.DIALOG
                )
            )
        }
    }

    /**
     * The loginProperties parameter, not the field, feeds the track. This is how a uid rewritten
     * by handleBindPhoneResult reaches the bind screen.
     */
    private fun showBindPhone(loginProperties: LoginProperties, prependToBackStack: Boolean, result: DomikResult, needToPostpone: Boolean, prependSlothFragment: Boolean) {
        if (prependSlothFragment && isSlothEnabled()) {
            val properties: LoginProperties = loginProperties
            val track = BindPhoneTrack.create(properties, result, needToPostpone)
            showWebAmFragment(track, prependToBackStack)
        } else {
            commonViewModel.getShowFragmentEvent().postValue(
                BackStackItem(
                    lambda@{ createBindPhoneFragment(loginProperties, result, needToPostpone) },
                    BindPhoneNumberFragment.FRAGMENT_TAG,
                    prependToBackStack
                )
            )
        }
    }

    public fun showSamlSsoAuth(prependToBackStack: Boolean, authUrl: String) {
        // Root screen by default from processLoginArguments, with no animation.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createSamlSsoFragment(authUrl) },
                "SamlSsoAuthFragment",
                prependToBackStack,
                BackStackItem.Animation2.NONE
            )
        )
    }

    public fun showSocialAuth(prependToBackStack: Boolean, configuration: SocialConfiguration, reportAuthModalShow: Boolean, preselectedMasterAccount: MasterAccount?) {
        // Whether the modal show is reported is decided again when the fragment is created, by
        // combining this flag with the per-provider flag.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createSocialFragment(configuration, reportAuthModalShow, preselectedMasterAccount) },
                SocialFragment.FRAGMENT_TAG,
                prependToBackStack,
                BackStackItem.Animation2.NONE
            )
        )
    }

    public fun showSocialAuthFromTrack(prependToBackStack: Boolean, authTrack: AuthTrack) {
        // Throws if the track has no social method or it maps to no configuration. Callers must
        // only use this when a social method exists.
        val authMethodChecker = AuthMethodChecker(authTrack, flagRepository)
        val authMethod: AuthMethod = authMethodChecker.firstSocialMethod!!
        val configuration: SocialConfiguration = authMethod.toSocialConfiguration()!!
        showSocialAuth(prependToBackStack, configuration, true, null)
    }

    private fun showSocialRegPhoneNumber(
        masterAccount: MasterAccount,
        prependToBackStack: Boolean,
        loginAction: LoginAction?,
        sourceTrack: BaseTrack?,
    ) {
        // Copies the source track's id into the new track when it has one; otherwise the new track
        // keeps its own.
        var socialRegTrack = SocialRegistrationTrack.create(
            loginProperties,
            masterAccount,
            loginAction
        )
        if (sourceTrack != null) {
            val trackId: String? = sourceTrack.trackId
            if (trackId != null) {
                socialRegTrack = socialRegTrack.withTrackId(trackId)
            }
        }
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createSocialRegStartFragment(socialRegTrack) },
                SocialRegPhoneNumberFragment.FRAGMENT_TAG,
                prependToBackStack
            )
        )
    }

    public fun showBindPhoneSmsConfirmation(
        bindPhoneTrack: BindPhoneTrack,
        bindPhoneConfirmationResult: PhoneConfirmationResult.BindPhoneConfirmationResult,
    ) {
        // Shown as a stacked dialog on top of the phone number screen.
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createBindPhoneSmsFragment(bindPhoneTrack, bindPhoneConfirmationResult) },
                BindPhoneSmsFragment.FRAGMENT_TAG,
                true,
                BackStackItem.Animation2.DIALOG
            )
        )
    }

    public fun showExternalAction(authTrack: AuthTrack) {
        commonViewModel.getShowFragmentEvent().postValue(
            BackStackItem(
                { createExternalActionFragment(authTrack) },
                IdentifierFragment.FRAGMENT_TAG,
                true,
                BackStackItem.Animation2.NONE
            )
        )
    }

    /**
     * For type 5 accounts, when the filter excludes LITE, a phonish account with no track id goes
     * to native account routing; any other goes to the social registration phone screen. Accounts
     * flagged by SocialLoginChecker also go to that screen. Everything else continues to the smart
     * lock step. Example: a phonish type 5 result from onResult, with no track, reaches
     * routeMasterAccount.
     */
    private fun routeAuthResult(result: DomikResult, currentTrack: BaseTrack?, prependToBackStack: Boolean = true) {
        if (result.masterAccount.accountType == 5
            && !loginProperties.filter.includes(AccountType.LITE)) {
            // A missing track counts the same as a missing track id.
            if (result.masterAccount.isPhonish && currentTrack?.trackId == null) {
                routeMasterAccount(
                    result.masterAccount,
                    isAccountChangingAllowed = false,
                    prependToBackStack = prependToBackStack,
                    startFromAutoLogin = false,
                    prependSlothFragment = false,
                )
            } else {
                val masterAccount: MasterAccount = result.masterAccount
                val loginAction: LoginAction? = result.loginAction
                showSocialRegPhoneNumber(
                    masterAccount,
                    prependToBackStack,
                    loginAction,
                    currentTrack
                )
            }
        } else if (SocialLoginChecker.isSocialAccountFiltered(
                loginProperties,
                flagRepository,
                result.masterAccount
            )
        ) {
            val masterAccount: MasterAccount = result.masterAccount
            val loginAction: LoginAction? = result.loginAction
            showSocialRegPhoneNumber(
                masterAccount,
                prependToBackStack,
                loginAction,
                currentTrack
            )
        } else {
            handleSmartLockResult(result, currentTrack, prependToBackStack)
        }
    }

    // WebAm screens are used only when available for these properties and the MVI login feature is off
    private fun isSlothEnabled(): Boolean {
        return webAmUtils.isSlothEnabled(loginProperties) && !slothFeature.isEnabled
    }

    private fun shouldShowBrowserDialog(domikResult: DomikResult): Boolean {
        // All four must hold: the UI language is "ru", the experiment flag is AS_DIALOG, the
        // account's native-to-browser state allows it, and no known browser is installed. An
        // account keeps no native-to-browser state (nothing in the tree sets one): it never allows.
        val isNativeToBrowserAllowed = false
        return "ru" == contextUtils.uiLanguage
                && BrowserAuthFlagValue.AS_DIALOG == flagRepository.resolve(FeatureFlags.nativeToBrowserExp)
                && isNativeToBrowserAllowed
                && !BrowserIntents.hasKnownBrowser(context.packageManager)
    }

    /**
     * Same checks as the dialog, except the flag must be AS_CHECKBOX and the caller must request
     * it. No account state is consulted.
     */
    private fun shouldShowBrowserCheckbox(nativeToBrowserAuthRequested: Boolean): Boolean {
        return nativeToBrowserAuthRequested
                && "ru" == contextUtils.uiLanguage
                && BrowserAuthFlagValue.AS_CHECKBOX == flagRepository.resolve(FeatureFlags.nativeToBrowserExp)
                && !BrowserIntents.hasKnownBrowser(context.packageManager)
    }

    private fun createSamlSsoFragment(authUrl: String): Fragment {
        return SamlSsoAuthFragment.newInstance(
            AuthTrack.create(loginProperties),
            authUrl
        )
    }

    private fun createSocialFragment(
        configuration: SocialConfiguration,
        reportAuthModalShow: Boolean,
        preselectedMasterAccount: MasterAccount?,
    ): Fragment {
        // A fresh AuthTrack built from the current properties is passed, not the caller's track.
        return SocialFragment.newInstance(
            AuthTrack.create(loginProperties),
            configuration,
            reportAuthModalShow && flagRepository.isEnabledForProvider(configuration),
            preselectedMasterAccount
        )
    }

    private fun createSocialRegStartFragment(newTrack: SocialRegistrationTrack): Fragment {
        return SocialRegStartFragment.newInstance(newTrack)
    }

    private fun createTurboAuthFragment(router: DomikRouter): Fragment {
        // Reads loginProperties through the router that was passed in, which is the one captured
        // by showBindPhoneSms.
        return TurboAuthFragment.newInstance(AuthTrack.create(router.loginProperties))
    }

    private fun createDomikWebAmFragment(baseTrack: BaseTrack, isAccountChangingAllowed: Boolean): Fragment {
        return DomikWebAmFragment.newInstance(baseTrack, isAccountChangingAllowed)
    }

    private fun createAuthQrFragment(authTrack: AuthTrack, masterAccount: MasterAccount?, url: Uri): Fragment {
        return AuthQrFragment.newInstance(authTrack, masterAccount, url)
    }

    private fun createWebUrlPushFragment(authTrack: AuthTrack, uid: Uid, url: Uri): Fragment {
        return WebUrlPushFragment.newInstance(authTrack, uid, url)
    }

    private fun createBindPhoneFragment(
        loginProperties: LoginProperties,
        domikResult: DomikResult,
        needToPostpone: Boolean,
    ): Fragment {
        return BindPhoneNumberFragment.newInstance(
            BindPhoneTrack.create(
                loginProperties,
                domikResult,
                needToPostpone
            )
        )
    }

    private fun createReloginFragment(
        login: String,
        isCheckLogin: Boolean,
        masterAccount: MasterAccount?,
        startFromAutoLogin: Boolean,
        isAccountChangingAllowed: Boolean,
    ): Fragment {
        return ReloginFragment.newInstance(
            AuthTrack.create(loginProperties)
                .withLogin(login, isCheckLogin)
                .withMasterAccount(masterAccount)
                .withAutoLogin(startFromAutoLogin), isAccountChangingAllowed)
    }

    private fun createPhoneNumberFragment(regTrack: RegTrack): Fragment {
        return PhoneNumberFragment.newInstance(regTrack)
    }

    private fun createNativeToBrowserAuthFragment(
        track: BaseTrack,
        domikResult: DomikResult,
        nativeToBrowserAuthRequested: Boolean,
    ): Fragment {
        return NativeToBrowserAuthFragment.newInstance(track, domikResult, nativeToBrowserAuthRequested)
    }

    private fun createLiteAppLinkLandingFragment(track: LiteTrack): Fragment {
        return LiteAccountAppLinkLandingFragment.newInstance(track)
    }

    private fun createAccountUpgradeFragment(url: String): Fragment {
        // The track id comes from the url's track_id query parameter at creation time.
        return AccountUpgradeFragment.newInstance(
            AuthTrack.create(loginProperties, Url.getQueryParameter(url, "track_id")),
            url
        )
    }

    private fun createAccountSelectorFragment(masterAccountList: List<MasterAccount>): Fragment {
        // The selector gets the full properties along with the account list passed in, which may
        // already exclude one uid.
        return AccountSelectorFragment.newInstance(loginProperties, masterAccountList)
    }

    private fun createExternalActionFragment(authTrack: AuthTrack): Fragment {
        return ExternalActionFragment.newInstance(authTrack)
    }

    private fun createBindPhoneSmsFragment(
        bindPhoneTrack: BindPhoneTrack,
        bindPhoneConfirmationResult: PhoneConfirmationResult.BindPhoneConfirmationResult,
    ): Fragment {
        return BindPhoneSmsFragment.newInstance(bindPhoneTrack, bindPhoneConfirmationResult)
    }

    /**
     * Linear scan that returns the first account whose uid equals the given one. An empty list, or
     * no match, returns null.
     */
    private fun findAccountByUid(masterAccounts: List<MasterAccount>, uid: Uid?): MasterAccount? {
        for (account in masterAccounts) {
            if (account.uid == uid) {
                return account
            }
        }
        return null
    }

}
